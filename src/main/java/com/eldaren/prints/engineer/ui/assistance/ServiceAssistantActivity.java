/*
 * Lists service-help topics and offers phone and online contact. On creation it asks the server
 * for the menu; the reply reaches onSuccess with the flag "get_service_assistance_item" and fills
 * the shared serviceItems list, the banner image and the customer phone number. Tapping a topic
 * opens AssistanceWebActivity with that item. The online button sends a second request whose
 * "get_service_assistant" reply opens a chat. Both requests report back through this activity's
 * ApiCallback methods, which tell them apart only by the flag string.
 */
package com.eldaren.prints.engineer.ui.assistance;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.assistance.ServiceItemAdapter;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.assistance.ServiceItemHelperModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.DeviceInfo;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceAssistantActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback {

    private ImageView topImage;
    private MyGridView gridView;

    private ServiceItemAdapter serviceAdapter;

    /**
     * This list is handed to ServiceItemAdapter, and onSuccess refills this same instance, so a
     * position in onItemClick indexes it directly.
     */
    private List<ServiceItemHelperModel> serviceItems = new ArrayList<>();
    /**
     * Stays null until a menu reply carries cus_phone, so tapping the phone button before then
     * passes null to PhoneUtils.callPhone.
     */
    private String customerPhone;

    /**
     * Only the chat reply writes this; it starts at 0.
     */
    private int groupId;

    private View normalLayout;

    private View noNetworkLayout;
    private boolean needLoad = true;

    private void initViews() {
        setPrintsTitle(R.string.text_service_assistance);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.service_assistance_online_btn).setOnClickListener(this);
        findViewById(R.id.service_assistance_phone_btn).setOnClickListener(this);
        findViewById(R.id.reload_data_btn).setOnClickListener(this);
        noNetworkLayout = findViewById(R.id.no_network_layout);
        normalLayout = findViewById(R.id.service_assistance_normal_layout);
        serviceAdapter = new ServiceItemAdapter(this, serviceItems);
        gridView = (MyGridView) findViewById(R.id.my_gv);
        topImage = (ImageView) findViewById(R.id.service_assistant_iv);
        // The banner is one third of the screen width tall: a 1080-pixel-wide screen gives a
        // 360-pixel banner. The cast requires the image's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topImage.getLayoutParams();
        DisplayMetrics dm = DeviceInfo.getDisplayMetrics(this);
        lp.height = dm.widthPixels / 3;
        topImage.setLayoutParams(lp);
        gridView.setAdapter(serviceAdapter);
        gridView.setOnItemClickListener(this);
        loadServiceItems(needLoad);

    }

    private void loadServiceItems(boolean b) {
        if (b) {
            // closeDialog runs in both onSuccess and onError, so the waiting dialog ends with
            // either outcome.
            showDialog(R.string.text_dialog_waiting, false);
            ServerRequests.requestOfficeStatus(this, this, "get_service_assistance_item");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reload_data_btn:
                loadServiceItems(needLoad);
                break;
            case R.id.service_assistance_phone_btn:
                PhoneUtils.callPhone(this, customerPhone);
                break;
            case R.id.service_assistance_online_btn:
                // The flag routes the reply to the chat branch of onSuccess; no waiting dialog is
                // shown for this request.
                ServerRequests.submitBusinessDesc(this, 0, 0, 0, null, this, "get_service_assistant");
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_assistant);
        initViews();
    }

    @Override
    public void onError() {
        closeDialog();
        normalLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this, AssistanceWebActivity.class);
        // The key must match the one AssistanceWebActivity reads; the item goes across as a
        // Serializable extra.
        intent.putExtra("assis", serviceItems.get(i));
        startActivity(intent);
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int code, String msg, String flag) {
        // Any reply, even one with a nonzero code, restores the normal layout.
        closeDialog();
        noNetworkLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.VISIBLE);

        if (code == 0) {
            if ("get_service_assistance_item".equals(flag)) {
                List<ServiceItemHelperModel> items = null;
                try {
                    if (jsonObject.has("menu_list")) {
                        Gson gson = new Gson();
                        // menu_list is turned back into JSON text so that Gson can map it to a
                        // list of ServiceItemHelperModel through the TypeToken's generic type.
                        String str = jsonObject.get("menu_list").toString();
                        items = gson.fromJson(str, new TypeToken<List<ServiceItemHelperModel>>() {
                        }.getType());
                    }

                    if (jsonObject.has("top_pic")) {
                        ImageLoader.getInstance().loadImage2(jsonObject.getString("top_pic"), topImage);
                    }

                    if (jsonObject.has("cus_phone")) {
                        customerPhone = jsonObject.getString("cus_phone");
                    }
                } catch (JSONException e) {
                    // A JSONException skips the remaining fields, but a menu already parsed into
                    // items is still applied below.
                    e.printStackTrace();
                }
                if (items != null && !items.isEmpty()) {
                    // New items replace the old ones. A missing or
                    // empty menu_list leaves the list as it was.
                    serviceItems.clear();
                    serviceItems.addAll(items);
                }
                // The adapter is refreshed even when the list was left unchanged.
                serviceAdapter.setItems(serviceItems);
            }

            if ("get_service_assistant".equals(flag)) {
                try {
                    if (jsonObject.has("group_id")) {
                        groupId = jsonObject.getInt("group_id");
                    }
                    // The chat opens even when group_id is missing, using the groupId from an
                    // earlier reply, or 0.
                    Navigator.openRecvInfoChatContext(this, groupId, 1, 4, groupId, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Only the online-assistant request shows error codes to the user. A menu reply with a
            // nonzero code leaves the list as it was and shows no message.
            if ("get_service_assistant".equals(flag)) {
                if (code == -1) {
                    ToastUtils.showToastRes(R.string.text_mall_error1);
                } else if (code == -2) {
                    ToastUtils.showToastRes(R.string.text_service_no_assistant);
                } else {
                    ToastUtils.showToastRes(R.string.text_server_error);
                }
            }
        }
    }
}
