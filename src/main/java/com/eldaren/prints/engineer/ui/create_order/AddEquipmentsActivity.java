/*
 * Lets the user pick machines that belong to a company and hands the picks back to the calling
 * screen. onCreate builds the views first, because loadMachines may change the empty and data
 * layouts, and then requests the company's machine groups. onSuccess flattens the groups into
 * machineList, the same list the adapter was built on, and switches between the empty and data
 * layouts. Row taps change the adapter's selection. The confirm button returns the adapter's
 * selected machines as a result with RESULT_OK.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter3.MachineSelectAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.MachineModel;
import com.eldaren.prints.engineer.models.create_order.MachineGroupModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.util.PinyinUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择设备
 */
public class AddEquipmentsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ApiCallback {

    private MachineSelectAdapter machineAdapter;
    private Button reloadButton;
    private LinearLayout emptyLayout;
    private FrameLayout dataLayout;

    /**
     * Shared with machineAdapter from its construction; onSuccess clears and refills it in place
     * rather than replacing the reference.
     */
    private List<MachineModel> machineList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadMachines();
    }

    protected void initViews() {
        setContentView(R.layout.activity_add_equipments_type);

        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.next_step_layout).setOnClickListener(this);

        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        dataLayout = (FrameLayout) findViewById(R.id.data_layout);
        reloadButton = (Button) findViewById(R.id.reload_data_btn);

        ListView gridView = (ListView) findViewById(R.id.gridView_select_type);

        machineAdapter = new MachineSelectAdapter(this, machineList);

        setPrintsTitle(R.string.text_amount_shebei);
        setNextButton_Button(R.string.text_ok, R.color.prints_theme_new, this);
        setBackButtonText(R.string.text_cancel, R.color.prints_theme_new);
        gridView.setAdapter(machineAdapter);
        gridView.setOnItemClickListener(this);
        findViewById(R.id.reload_data_btn).setOnClickListener(this);
    }

    /**
     * A missing or zero return_extra_company_id skips the request and shows the empty layout with
     * the reload button hidden, since a retry would read the same extra again. Otherwise a
     * non-cancelable waiting dialog stays up until onSuccess or onError closes it.
     */
    protected void loadMachines() {
        int companyId = getIntent().getIntExtra("return_extra_company_id", 0);
        if (companyId != 0) {
            showDialog(getString(R.string.text_dialog_waiting), false);
            ServerRequests.submitCompanyGroup(this, companyId, 1, this, GET_MACHINE_LIST);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            reloadButton.setVisibility(View.GONE);
            dataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:// 后退按钮
                finish();
                break;
            case R.id.next_step_layout:// 下一步
                submitSelection();
                break;
            case R.id.reload_data_btn:
                loadMachines();
                break;
            default:
                break;
        }
    }

    /**
     * The selected machines are read and put into the result before restoreSelection runs, so the
     * result holds the picks. The cast needs getSelectedMachines to return a Serializable list,
     * otherwise a ClassCastException is thrown before putExtra is reached.
     */
    private void submitSelection() {
        Intent intent = new Intent();
        intent.putExtra("return_extra_model_sn", (Serializable) machineAdapter.getSelectedMachines());
        setResult(RESULT_OK, intent);
        machineAdapter.restoreSelection();
        finish();
    }

    /**
     * Only dismisses the waiting dialog; the list and the layouts keep whatever state they had.
     */
    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (machineList != null) {
            // toggleSelection runs only for rows where isUnselected returns true; taps on other
            // rows change nothing.
            if (machineAdapter.isUnselected(position)) {
                machineAdapter.toggleSelection(position);
                machineAdapter.notifyDataSetChanged();
            }
        }
    }

    private static final String GET_MACHINE_LIST = "get_build_machine_list";

    @Override
    public void onSuccess(JSONObject json, int ret, String msg, String taskId) {
        closeDialog();
        // Responses with a nonzero ret or a different task id are ignored, apart from closing the
        // dialog.
        if (ret == 0 && GET_MACHINE_LIST.equals(taskId)) {
            // Cleared before parsing so that a reload never appends to the previous results.
            machineList.clear();
            if (json.has("devlist")) {
                String groupList;
                List<MachineGroupModel> modelList = null;
                try {
                    groupList = json.getString("devlist");
                    Gson gson = new Gson();
                    modelList = gson.fromJson(groupList, new MachineGroupTypeToken(this).getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A JSONException leaves modelList null, which shows the empty layout; a response
                // without a devlist key leaves the layouts untouched.
                if (modelList != null) {
                    for (MachineGroupModel groupModel : modelList) {
                        String groupName = groupModel.getDev_type();
                        String namePinYin = PinyinUtils.getInstance().getPinyin(groupName);
                        List<MachineModel> itemArray = groupModel.getList();
                        // Example: group A with [m1, m2] and group B with [m3] give machineList
                        // [m1, m2, m3]. Only m1 carries group name A and m3 carries B, while every
                        // machine carries the pinyin of its own group's name.
                        for (int i = 0; i < itemArray.size(); i++) {
                            if (i == 0) itemArray.get(i).setGroupName(groupName);
                            itemArray.get(i).setNamePinyin(namePinYin);
                            machineList.add(itemArray.get(i));
                        }
                    }
                    machineAdapter.setMachines(machineList);
                    updateVisibility(modelList);
                } else {
                    updateVisibility(modelList);
                }
            }
        }
    }

    /**
     * A null or empty group list shows the empty layout. The check counts groups, not machines, so
     * groups that hold no machines still show the data layout.
     */
    private void updateVisibility(List<MachineGroupModel> listModel) {
        if (listModel == null || listModel.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
        }
    }
}
