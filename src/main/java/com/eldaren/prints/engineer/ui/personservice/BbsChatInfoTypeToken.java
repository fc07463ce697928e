/*
 * Subclasses Gson's TypeToken so that getType() yields the BBSChatInfoModel type, and keeps the
 * GroupChatSettingsActivity passed in.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.company_home.BBSChatInfoModel;

class BbsChatInfoTypeToken extends TypeToken<BBSChatInfoModel> {
    final GroupChatSettingsActivity activity;

    BbsChatInfoTypeToken(GroupChatSettingsActivity groupChatSettingsActivity) {
        this.activity = groupChatSettingsActivity;
    }
}
