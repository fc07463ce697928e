/*
 * Fills WorkSetActivity's form from a server reply. On code 0 it uses Gson to parse the basic_info
 * field into workInfo, then writes the task type, description, customer, amount, status, time and
 * pictures into the activity's views and lists. Error replies and nonzero codes only close the
 * dialog. Task type 1 shows the amount row with a formatted money value. Other types retitle the
 * customer label and hide lay_estimated_amount when there is no customer.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.create_work.WorkSetInfo;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.StringFormatter;

import java.util.ArrayList;

import org.json.JSONObject;

class WorkSetLoadCallback implements ApiCallback {
  final WorkSetActivity activity;

  WorkSetLoadCallback(WorkSetActivity setActivity) {
    activity = setActivity;
  }

  @Override public void onError() {
    activity.closeDialog();
  }

  @Override public void onSuccess(JSONObject response, int error, String message, String detail) {
    LogUtils.logVerbose("xxx", response.toString());
    activity.closeDialog();
    if (error == 0) {
      // If basic_info is missing, optString gives an empty string and Gson returns null, so the
      // method stops before touching any view.
      activity.workInfo = new Gson().fromJson(response.optString("basic_info"), WorkSetInfo.class);
      if (activity.workInfo == null) {
        return;
      }
      activity.workTypeButton.setText(activity.workInfo.getTask_type_name());
      activity.descriptionEdit.setText(activity.workInfo.getTask_desc());

      int taskType = activity.workInfo.getTask_type_id();
      TextView customerTitle = (TextView) activity.findViewById(R.id.id_tv_costomer);
      String customer = activity.workInfo.getCustomer();
      // These are two separate checks on taskType. Any type other than 1 retitles the customer
      // label, and it also hides lay_estimated_amount when the customer is null or empty.
      if (taskType != 1) {
        customerTitle.setText(activity.getString(R.string.text_work_customer_s));
        if (TextUtils.isEmpty(customer)) {
          activity.findViewById(R.id.lay_estimated_amount).setVisibility(View.GONE);
        }
      }
      if (taskType == 1) {
        activity.moneyLayout.setVisibility(View.VISIBLE);
        activity.dividerView.setVisibility(View.VISIBLE);
        activity.moneyEdit.setText(activity.getString(R.string.text_input_money_set,
            StringFormatter.formatMoney(activity.workInfo.getForecast_money())));
      } else {
        activity.moneyLayout.setVisibility(View.GONE);
        activity.dividerView.setVisibility(View.GONE);
      }
      activity.customerText.setText(activity.workInfo.getCustomer());
      activity.progressButton.setText(activity.workInfo.getCurrent_status());
      activity.timeText.setText(activity.workInfo.getPredict_time());

      // A null pic_key leaves imageUrls as it was.
      if (activity.workInfo.getPic_key() != null) {
        activity.imageUrls = activity.workInfo.getPic_key();
      }
      ArrayList<String> images = (ArrayList<String>) activity.workInfo.getPic();
      // Loaded pictures go in front of the trailing add-image placeholder
      if (activity.imagePaths.size() > 0 && "add_image_tag".equals(
          activity.imagePaths.get(activity.imagePaths.size() - 1))) {
        // Example: [add_image_tag] plus loaded pictures a and b becomes [a, b, add_image_tag]. If
        // the last entry is not the tag, or the list is empty, no pictures are added.
        activity.imagePaths.addAll(activity.imagePaths.size() - 1, images);
      }
      // Past the limit the placeholder is dropped
      if (activity.imagePaths.size() > activity.maxImageCount) {
        // Only the last entry is removed, and only once. With maxImageCount 9, ten entries become
        // nine, but twelve would become eleven.
        activity.imagePaths.remove(activity.imagePaths.size() - 1);
      }
      activity.imageAdapter.setImages(activity.imagePaths);
    }
  }
}
