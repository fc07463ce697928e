/*
 * Handles the server's company member list response. On code 0 it first clears the unassigned
 * department contacts. It then parses the "mlist" array with Gson into UserModel objects, gives
 * each a pinyin form of its name and department id -2, and saves them through the department
 * contact DAO. On a nonzero code it shows the server message as a toast, or a fixed failure string
 * when the message is empty. On every onSuccess path the wrapped callback, if any, then receives
 * the same four arguments, so callers hear back only after the database work.
 */
package com.eldaren.prints.engineer.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.PinyinUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CompanyMemberHandler implements ApiCallback {
    final ApiCallback callback;

    CompanyMemberHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int code, String msg, String result) {
        // The deletion runs before parsing, so a success response whose list is empty or malformed
        // still leaves the unassigned contacts removed.
        if (code == 0) {
            // 清除数据库
            PrintsDatabaseHelper
                    .getInstance()
                    .getDepartmentContactDao()
                    .deleteUnassigned();
            try {
                JSONArray mlist = jsonObject.getJSONArray("mlist");
                Gson gson = new Gson();
                // CompanyMemberListTypeToken supplies the generic List<UserModel> type, which Gson
                // cannot get from a class literal.
                List<UserModel> userModels = gson.fromJson(mlist.toString(), new CompanyMemberListTypeToken().getType());
                if (userModels != null && userModels.size() > 0) {
                    for (UserModel model : userModels) {
                        String name = model.getName();
                        String pinyin = PinyinUtils.getInstance().getPinyin(name);
                        model.setNamePinyin(pinyin);
                        model.setDepartment_id(-2);
                    }
                    PrintsDatabaseHelper
                            .getInstance()
                            .getDepartmentContactDao()
                            .saveContacts(userModels);
                } else {
                    if (callback != null) {
                        callback.onSuccess(jsonObject, code, msg, result);
                    }
                    // The return skips the callback call at the end of the method, which would
                    // otherwise run a second time for an empty list.
                    return;
                }
            } catch (JSONException e) {
                // A missing or non-array "mlist" lands here; the error is only printed, and the
                // callback below still runs with code 0.
                e.printStackTrace();
            }
        } else {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(msg);
            } else {
                ToastUtils.showToastRes(R.string.text_get_company_member_failed);
            }
        }

        if (callback != null) {
            callback.onSuccess(jsonObject, code, msg, result);
        }
    }

    @Override
    public void onError() {
        // Request failures are only forwarded; the department contacts are left untouched on this
        // path.
        if (callback != null) {
            callback.onError();
        }
    }
}
