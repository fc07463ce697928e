/*
 * Captures the name, description, tags and confirm dialog when create() runs and, on click, hands
 * them with the clicked view to AddCommunityActivity.submitAddCommunity. The strings are frozen at
 * creation, so text the user changes afterward is not submitted unless a new listener is made.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

import org.json.JSONArray;

final class AddCommunityClickListener3 implements android.view.View.OnClickListener {
  private final AddCommunityActivity activity;

  private final String name;

  private final String description;

  /**
   * The same JSONArray the caller passed in is stored as is, so changes the caller makes to that
   * array before the click are what submitAddCommunity receives.
   */
  private final JSONArray tags;

  private final ConfirmDialog dialog;

  private AddCommunityClickListener3(AddCommunityActivity activity, String name,
      String description, JSONArray tags, ConfirmDialog dialog) {
    this.activity = activity;
    this.name = name;
    this.description = description;
    this.tags = tags;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    activity.submitAddCommunity(name, description, tags, dialog, view);
  }

  public static android.view.View.OnClickListener create(AddCommunityActivity activity,
      String name, String description, JSONArray tags, ConfirmDialog dialog) {
    return new AddCommunityClickListener3(activity, name, description, tags, dialog);
  }
}
