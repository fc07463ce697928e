/*
 * Subclasses Gson's TypeToken so that getType() yields GroupDetailInfoModel for deserialising, and
 * keeps the GroupChatSettingsActivity passed to it in a field.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.personservice.GroupDetailInfoModel;

class GroupDetailInfoTypeToken extends TypeToken<GroupDetailInfoModel> {
    final GroupChatSettingsActivity activity;

    GroupDetailInfoTypeToken(GroupChatSettingsActivity groupChatSettingsActivity) {
        this.activity = groupChatSettingsActivity;
    }
}
