/*
 * Shows a grid of service types fetched from the server and returns the one the user taps to the
 * calling screen. onCreate builds the views, then requests the list with this activity as its own
 * callback and the tag "get_business_type". onSuccess parses the list and only then attaches the
 * adapter and item listener, so the grid is empty and untappable until data arrives. The chosen
 * name and type go back as extras on a RESULT_OK result.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter3.CreateOrderAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.create_order.OrderCreateModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectEquipmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback {
    private MyGridView typeGrid;
    private List<OrderCreateModel> businessTypes;

    protected void initViews() {
        setContentView(R.layout.activity_select_type);
        setPrintsTitle(R.string.text_approve_select_type);
        typeGrid = (MyGridView) findViewById(R.id.id_myGridView);
        findViewById(R.id.back_iv).setOnClickListener(this);
    }

    protected void loadBusinessTypes() {
        showDialog(getString(R.string.text_dialog_waiting), false);
        // onSuccess checks this tag before parsing, so replies carrying any other tag are ignored.
        ServerRequests.requestPartTypes(this, this, "get_business_type");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadBusinessTypes();
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int responseCode, String msg, String tag) {
        closeDialog();
        // Non-zero codes show the server's message; a zero code without "svr_type_list" leaves the
        // grid empty.
        if (responseCode == 0) {
            if ("get_business_type".equals(tag)) {
                if (jsonObject.has("svr_type_list")) {
                    try {
                        // The list is turned back into a JSON string and parsed by Gson through
                        // SelectEquipmentTypeToken into OrderCreateModel entries, one grid cell
                        // each.
                        String nameArray = jsonObject.get("svr_type_list").toString();
                        Gson gson = new Gson();
                        businessTypes = gson.fromJson(nameArray, new SelectEquipmentTypeToken(this).getType());
                        CreateOrderAdapter typeAdapter = new CreateOrderAdapter(SelectEquipmentActivity.this, businessTypes);
                        typeGrid.setAdapter(typeAdapter);
                        typeGrid.setOnItemClickListener(this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes businessTypes directly, which matches the adapter built from the same
        // list.
        if (businessTypes != null) {
            OrderCreateModel type = businessTypes.get(position);
            Intent data = new Intent();
            data.putExtra("return_extra_model_svr_name", type.getSvr_name());
            data.putExtra("return_extra_model_svr_type", type.getSvr_type());
            // Returns the name under "return_extra_model_svr_name" and the type under
            // "return_extra_model_svr_type". Leaving through back_iv finishes with no result set.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
