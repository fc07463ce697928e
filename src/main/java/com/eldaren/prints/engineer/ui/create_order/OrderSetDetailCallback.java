/*
 * Fills the order-settings screen from the detail response. After the progress dialog closes,
 * resultCode 0 copies these into the activity: service type, description, time, company id and
 * customer mode. It also merges the pic_url images before the add placeholder and parses
 * device_list into machines for the type adapter. Other result codes and network errors only close
 * the dialog.
 */
package com.eldaren.prints.engineer.ui.create_order;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.models.MachineModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 维修订单设置 - 请求详情返回
 *
 */
class OrderSetDetailCallback implements ApiCallback {
    final OrderSetActivity activity;

    OrderSetDetailCallback(OrderSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, int resultCode, String msg, String protocol) {
        LogUtils.logVerbose("xxx", response.toString());

        activity.closeDialog();
        if (resultCode == 0) {
            activity.typeButton.setText(response.optString("svr_type_name"));
            activity.descriptionEdit.setText(response.optString("svr_desc"));
            // The pic values are kept in remoteUrls, separately from the pic_url list used for
            // display.
            activity.remoteUrls = activity.parseStringArray(response.optJSONArray("pic"));

            ArrayList<String> imageUrls = activity.parseStringArray(response.optJSONArray("pic_url"));
            // Insertion happens only while the list ends with the "add_image_tag" placeholder.
            // E.g. [tag] plus [u1, u2] becomes [u1, u2, tag].
            if (activity.imagePaths.size() > 0 && "add_image_tag".equals(activity.imagePaths.get(activity.imagePaths.size() - 1))) {
                activity.imagePaths.addAll(activity.imagePaths.size() - 1, imageUrls);
            }
            // Once the list is longer than maxImages, just the single last entry is removed.
            if (activity.imagePaths.size() > activity.maxImages) {
                activity.imagePaths.remove(activity.imagePaths.size() - 1);
            }
            activity.imageAdapter.setImages(activity.imagePaths);

            activity.timeText.setText(response.optString("svr_time"));
            // org.json optInt yields 0 when the field is missing or not numeric.
            activity.companyId = response.optInt("factory_id");
            activity.customerMode = response.optInt("factory_is_temp");

            Gson gson = new Gson();
            // The TypeToken subclass carries the generic List<MachineModel> type that Gson needs
            // to build MachineModel elements.
            List<MachineModel> tempMachines = gson.fromJson(response.optString("device_list"), new MachineListTypeToken(this).getType());
            activity.machines = tempMachines;
            activity.typeAdapter.setItems(activity.machines);
        }
    }

    @Override
    public void onError() {
        activity.closeDialog();
    }
}
