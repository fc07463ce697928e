package com.eldaren.prints.engineer.faults;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the fault tests share: the stand-in's seeded orders and a few taps on dialogs, sheets and lists. */
abstract class FaultCase extends AppTestCase {

    /** The seeded faults (see backend.Faults): dispatched to the admin, waiting for an engineer, finished and not reported. */
    static final int DISPATCHED = 1;
    static final int WAITING = 2;
    static final int FINISHED = 3;
    /** The seeded maintenance task of the admin that waits (the other one is finished, not reported). */
    static final int TASK_WAITING = 201;

    /** A colleague of the admin who joined the company through the app's own requests; the admin is logged in after. */
    static int colleague() {
        Context app = RuntimeEnvironment.getApplication();
        int uid = Sessions.registerAndLogin(COLLEAGUE_PHONE, COLLEAGUE_PASSWORD).getUid();
        send(callback -> ServerRequests.submitCompanyApproval(app, "Stand-in Print Service Co.", "Stand-in Engineer", null,
                callback, "join"));
        Sessions.loginAdmin();
        send(callback -> ServerRequests.submitMemberAccept(app, uid, 2, callback, "accept"));
        return uid;
    }

    static final String COLLEAGUE_PHONE = "13800000099";
    static final String COLLEAGUE_PASSWORD = "pass1234";

    /** Sends one request and waits for its reply, which must have ret 0. */
    static void send(Consumer<ApiCallback> request) {
        int[] ret = {1};
        request.accept(new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response, int code, String errmsg, String pid) {
                ret[0] = code;
            }

            @Override
            public void onError() {
                ret[0] = -1;
            }
        });
        waitFor("the reply", () -> ret[0] != 1);
        assertEquals(0, ret[0]);
    }

    /** Taps OK on the confirm dialog showing last. */
    static void ok() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog shows", dialog != null && dialog.isShowing());
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
    }

    /** The first list view under the view (DialogPlus sheets are added to the activity's own views). */
    static AbsListView list(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Rows of the list (without its headers and footers). */
    static int rows(AbsListView list) {
        int extra = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() + ((ListView) list).getFooterViewsCount() : 0;
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - extra;
    }

    /** Taps row `row` of the list. */
    static void tapRow(AbsListView list, int row) {
        int position = row + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    /** Hands the result back to the screen that started another for it, as the system would. */
    static void result(Activity caller, Intent started, Activity callee) {
        Shadows.shadowOf(caller).receiveResult(started, Shadows.shadowOf(callee).getResultCode(),
                Shadows.shadowOf(callee).getResultIntent());
    }
}
