/*
 * Removes messages from the local database after the server confirms their deletion, using the id
 * list captured when the request was made.
 */
package com.eldaren.prints.engineer.ui.communicate;

import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

import java.util.List;

class DeleteIdsCallback implements ApiCallback {
    final ChatMsgViewActivity activity;
    final List ids;

    DeleteIdsCallback(ChatMsgViewActivity activity, List ids) {
        this.activity = activity;
        this.ids = ids;
    }

    @Override
    public void onSuccess(JSONObject response, int status, String msg, String tag) {
        // On a nonzero status or an error, nothing is deleted locally.
        if (status == 0) {
            // Elements must be Long; an empty list deletes nothing.
            for (Long i : (List<Long>) ids) {
                // A null element throws NullPointerException on unboxing.
                long id = i;
                PrintsDatabaseHelper.getInstance().getMessageDao().delete(id);
            }
        }
    }

    @Override
    public void onError() {
    }
}
