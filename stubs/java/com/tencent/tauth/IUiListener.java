// Stand-in for the QQ open SDK's com.tencent.tauth.IUiListener (served by no registry reached
// here): how a share or sign-in request ends.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
