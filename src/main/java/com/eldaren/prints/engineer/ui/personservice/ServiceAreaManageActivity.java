/*
 * Lists the user's service areas, taken from the "sl_list" field of the user-settings reply. The
 * list is requested again on every onResume, so changes made in ServiceSettingActivity show up on
 * return. An empty or missing list swaps the list view for an empty layout with a reload button,
 * which repeats the same request. Tapping an item opens ServiceSettingActivity with that area's
 * sl_id.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.personservice.ServiceAreaAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.personservice.ServiceAreaModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceAreaManageActivity extends BaseActivity implements
		View.OnClickListener, ApiCallback {

	private ListView areaListView;
	private ServiceAreaAdapter areaAdapter;
	/**
	 * Starts empty and is given to the adapter. onSuccess replaces this reference with a freshly
	 * parsed list, and refreshList passes the new list to the adapter through setItems.
	 */
	private List<ServiceAreaModel> serviceAreas = new ArrayList<ServiceAreaModel>();
	private LinearLayout emptyLayout;

	private void initViews() {
		findViewById(R.id.back_iv).setOnClickListener(this);
		setPrintsTitle(R.string.text_service_area_manage);

		areaListView = (ListView) findViewById(R.id.service_area_list);
		areaAdapter = new ServiceAreaAdapter(this, serviceAreas);
		areaListView.setAdapter(areaAdapter);

		areaListView
				.setOnItemClickListener(ServiceAreaItemClickListener.create(this));

		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		findViewById(R.id.reload_data_btn).setOnClickListener(this);
	}

	/**
	 * The position indexes serviceAreas, which matches the rows only because refreshList hands
	 * this same list to the adapter.
	 */
	final void onAreaItemClick(AdapterView parent, View converView, int position, long id){
		Intent intent = new Intent(this,
				ServiceSettingActivity.class);
		intent.putExtra("extra_sid",
				serviceAreas.get(position).getSl_id());
		startActivity(intent);
	}
	
	/**
	 * The waiting dialog is closed in onSuccess or onError.
	 */
	private void requestServiceAreas() {
		showDialog(R.string.text_dialog_waiting, false);
		ServerRequests.requestUserSettings(this, this,
				"request_service_area_and_brand_list");
	}

	private void refreshList() {
		// The null check covers Gson returning null, for example when "sl_list" holds JSON null.
		if (serviceAreas == null || serviceAreas.size() == 0) {
			areaListView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			areaAdapter.setItems(serviceAreas);
			emptyLayout.setVisibility(View.GONE);
			areaListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.reload_data_btn:
			requestServiceAreas();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_area_manage);
		initViews();
	}

	@Override
	public void onError() {
		closeDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// onResume also runs after onCreate, so the first load happens here rather than in
		// onCreate.
		requestServiceAreas();
	}

	@Override
	public void onSuccess(JSONObject jsonObject, int returnCode, String message,
			String tag) {
		closeDialog();

		if (returnCode == 0) {
			if ("request_service_area_and_brand_list".equals(tag)) {
				// If "sl_list" is absent or fails to read, the previous list is kept, and
				// refreshList still redraws from it.
				if (jsonObject.has("sl_list")) {
					String listStr;
					try {
						listStr = jsonObject.get("sl_list").toString();
						serviceAreas = new Gson().fromJson(listStr,
								new ServiceAreaListType(this).getType());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				refreshList();
			}
		}
	}
}
