/*
 * Gives fragments one reusable loading dialog. showLoading creates it on first use and afterwards
 * reuses it with a new hint and cancel setting; dismissLoading hides it. dialogShowing records
 * whether the dialog was last shown or dismissed, and the dismiss listener keeps the flag in step
 * when the user cancels the dialog.
 */
package com.eldaren.prints.engineer.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eldaren.prints.engineer.ui.dialog.LoadingDialog;

public class BaseFragment extends Fragment {
    protected LoadingDialog loadingDialog = null;
    protected boolean dialogShowing = false;

    public void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        dialogShowing = false;
    }

    public void showLoading(final String message, boolean b) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), message);
        } else if (loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadingDialog.setHint(message);

        loadingDialog.setCancelable(b);
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialogShowing = false;
                    }
                });
                // The dialog is not shown while the host activity is finishing, and an exception
                // from show() is ignored; dialogShowing is set to true either way.
                if (!getActivity().isFinishing()) {
                    try {
                        loadingDialog.show();
                    } catch (Exception e) {
                    }
                }
                dialogShowing = true;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
