/*
 * Outcome callback used by ApiRequest: parsed reply fields, or bare failure.
 */
package com.eldaren.prints.engineer.net;

import org.json.JSONObject;

public interface ApiCallback {

    void onSuccess(JSONObject response, int ret, String errmsg, String pid);

    void onError();

}
