/*
 * Sends JSON bodies as POST requests on the shared Volley queue and turns each reply into one of
 * three outcomes: a forced logout, a failure, or a success carrying the parsed fields. The Volley
 * listeners created in sendRequest call the static handleResponse or handleError. These read
 * session state from AppPrefs, show toasts and call AccountUtils, then report to the caller's
 * ApiCallback. The callback may be null, and every report is guarded against that.
 */
package com.eldaren.prints.engineer.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.RequestQueueHolder;
import com.eldaren.prints.engineer.util.AccountUtils;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.io.EOFException;
import java.io.IOException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {

    private static final String TAG = ApiRequest.class.getSimpleName();

    private static ApiRequest instance;

    /**
     * Lazily creates the shared instance on the first call and returns the same object afterwards.
     */
    public static ApiRequest getInstance() {
        if (instance == null) {
            instance = new ApiRequest();
        }
        return instance;
    }

    /**
     * Reads "ret", which is required, plus "errmsg" and "head.pid", which are optional and stay
     * null when absent or unreadable, then chooses between logout, onError and onSuccess. A
     * missing or non-integer "ret" reaches the outer catch and ends in onError. A null response
     * only shows a toast, and the callback is told nothing.
     */
    private static void handleResponse(Context context, ApiCallback callback,
                                       JSONObject response) {
        if (response != null) {
            try {
                int ret = response.getInt("ret");

                String errmsg = null;
                try {
                    if (response.has("errmsg")) {
                        errmsg = response.getString("errmsg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String pid = null;
                try {
                    pid = response.getJSONObject("head")
                            .getString("pid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A reply tagged with a pid while no token is stored means the session is gone,
                // unless the pid is one of the four tags sent before a login exists. Example: pid
                // "tag_login" with no token goes on to the ret switch, while any other non-empty
                // pid logs out and reports onError. A null pid skips this check.
                if (!TextUtils.isEmpty(pid) && TextUtils.isEmpty(AppPrefs.getToken()) && !"tag_login".equals(pid) && !"req_tag_get_vcode".equals(pid)
                        && !"req_tag_register".equals(pid) && !"req_tag_find_pwd".equals(pid)) {
                    AccountUtils.logoutAndGoToLogin(context, R.string.text_login_session_timeout);
                    if (callback != null) {
                        callback.onError();
                    }
                } else {

                    switch (ret) {
                        case -10007:
                            ToastUtils.showToastRes(R.string.text_error_no_qual);
                            if (callback != null) {
                                callback.onError();
                            }
                            return;
                        case -10006:
                            ToastUtils.showToastRes(R.string.text_error_server_db_error);
                            if (callback != null) {
                                callback.onError();
                            }
                            return;
                        // Codes -10003 to -10000 fall through to a single logout. For these codes,
                        // and for -10004, the callback gets neither onSuccess nor onError.
                        case -10003:

                        case -10002:

                        case -10001:

                        case -10000:
                            AccountUtils.logoutAndGoToLogin(context, R.string.text_login_session_timeout);
                            return;
                        case -10004:

                            AccountUtils.logoutAndGoToLogin(context, R.string.text_login_on_other_side);
                            return;
                        // During login the removal message replaces errmsg and the reply still
                        // reaches onSuccess; for any other pid the user is logged out instead.
                        case -10005:

                            errmsg = context.getString(R.string.text_user_was_removed_from_company);
                            if (!"tag_login".equals(pid)) {
                                AccountUtils.logoutAndGoToLogin(context, R.string.text_user_was_removed_from_company);
                                return;
                            }
                            break;
                        case -10008:

                            ToastUtils.showToastRes(R.string.text_extra_error);
                            if (callback != null) {
                                callback.onError();
                            }
                            return;
                        // Any code not listed here passes ret and errmsg to onSuccess unchanged.
                        default:
                            break;
                    }

                    if (callback != null) {
                        callback.onSuccess(response, ret, errmsg, pid);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError();
                }
                LogUtils.logVerbose(TAG, "Parameter parsing exception");
            }
        } else {
            ToastUtils.showToast("Parameter is null");
        }
    }

    /**
     * Reports onError first, then picks a reaction by searching the error message for exception
     * class names. The first match in the order EOF, unknown host, IO wins, and a message with no
     * match gets the network hint. A null error does nothing at all, not even onError.
     */
    private static void handleError(ApiCallback callback, Context context,
                                    VolleyError error) {
        if (error != null) {
            if (callback != null) {
                callback.onError();
            }
            String msg = error.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                if (msg.contains(EOFException.class.getSimpleName())) {
                    AccountUtils.logoutAndGoToLogin(context, R.string.text_login_session_timeout);
                } else if (msg.contains(UnknownHostException.class
                        .getSimpleName())) {
                    ToastUtils.showToastRes(R.string.text_check_network);
                } else if (msg.contains(IOException.class.getSimpleName())) {
                    AccountUtils.logoutAndGoToLogin(context,
                            R.string.text_login_session_timeout);
                } else {
                    ToastUtils.showToastRes(R.string.text_check_network);
                }
            } else {
                ToastUtils.showToastRes(R.string.text_request_error);
            }
        }
    }

    /**
     * Posts to the app's fixed endpoint, AppUrls.HTTP_URL.
     */
    public void postRequest(Context context, JSONObject params, ApiCallback callback) {
        sendRequest(AppUrls.HTTP_URL, context, params, true, callback);
    }

    /**
     * The lambdas capture this call's context and callback, which are used when Volley later
     * delivers the reply.
     */
    public void sendRequest(String url, final Context context, JSONObject params, boolean shouldCache, final ApiCallback callback) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, url, params,
                response -> handleResponse(context, callback, response),
                error -> handleError(callback, context, error));
        // Caching is switched off for every request sent here.
        jsonObjectRequest.setShouldCache(false);
        RequestQueueHolder.getRequestQueue().add(jsonObjectRequest);
    }

}
