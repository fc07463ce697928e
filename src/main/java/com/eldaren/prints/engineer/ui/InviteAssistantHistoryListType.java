/*
 * Type token for ArrayList<InviteModel>, used by the invite assistant activity when Gson parses
 * its invite history.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.InviteModel;

import java.util.ArrayList;

class InviteAssistantHistoryListType extends TypeToken<ArrayList<InviteModel>> {

  final InviteAssistantActivity activity;

  InviteAssistantHistoryListType(InviteAssistantActivity activity) {
    super();
    this.activity = activity;
  }
}
