/*
 * Generic picker screen whose extra_type (1 to 6) selects the server request that loadData sends
 * and the model class that each row is cast to. Responses arrive in onSuccess, which matches the
 * request tag, parses the list with Gson, and replaces dataList in the adapter. Tapping a row
 * returns it under returnExtraKey with RESULT_OK. Type 5 is different: taps toggle selection, and
 * the OK button returns every selected item. A missing intent or a type of 0 shows an error toast
 * and finishes.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.ChooseItemAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.CompanyModel;
import com.eldaren.prints.engineer.models.GoodJobModel;
import com.eldaren.prints.engineer.models.LevelModel;
import com.eldaren.prints.engineer.models.MachineBrandModel;
import com.eldaren.prints.engineer.models.MachineModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		ApiCallback {
	
	public static final String TAG = ChooseActivity.class.getSimpleName();

	/**
	 * Callers read the chosen item from the result intent under this key.
	 */
	public static String returnExtraKey = "return_extra";
	
	private String title;
	private int type;
	private int companyId;
	private int groupId;
	private int groupType;
	/**
	 * Only type 6 reads this setting from the intent. When false, the current user is removed from
	 * the member list.
	 */
	private boolean includeSelf = true;
	
	private ChooseItemAdapter adapter;
	private TextView selectTitleView;
	
	/**
	 * Replaced on each successful response. Its elements are cast according to type, so the type
	 * and the data must match.
	 */
	private List<?> dataList = new ArrayList<Object>();

	private void initViews() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		// A null extra becomes an empty string, so the isEmpty check below cannot throw.
		if (title == null) {
			title = "";
		}
		setPrintsTitle(title);
		
		selectTitleView = (TextView) findViewById(R.id.select_title_tv);
		selectTitleView.setVisibility(View.GONE);

		ListView listView = (ListView) findViewById(R.id.data_list_view);
		// The adapter starts with the empty list, and onSuccess later hands it the parsed list
		// through setItems.
		adapter = new ChooseItemAdapter(this, dataList, type);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// Without a title extra the picker is headed with the fixed string.
		if (title.isEmpty()) {
			setPrintsTitle(R.string.text_approve_select_job);
		}
	}

	private void loadData() {
		// A non-cancelable wait dialog covers the request. Both onSuccess and onError close it.
		showDialog(getString(R.string.text_dialog_waiting), false);
		switch (type) {
		// Each case sends one request, and its tag picks the matching branch in onSuccess.
		case 1:
			ServerRequests.requestSessionConfig(this, this, "get_level_list");
			break;
		case 2:
			ServerRequests.requestSessionList(this, this, "get_company_list");
			break;
		case 3:
			ServerRequests.submitCompanyGroup(this, companyId, 1, this, "get_machine_list");
			break;
		case 4:
			ServerRequests.requestDefaultCategoryList(this, this, "get_brand_list");
			break;
		case 5:
			selectTitleView.setVisibility(View.VISIBLE);
			selectTitleView.setText(R.string.text_select_page_title_multiple_choice);
			ServerRequests.requestDefaultTypeList(this, this, "get_good_job_list");
			// Shows the OK button with this activity as listener, so its clicks reach onClick as
			// next_step_layout.
			setNextButton_Button(R.string.text_ok, this);
			break;
		case 6:
			ServerRequests.queryGroupMembers(this, groupId, groupType, this, "get_group_member_list");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.next_step_layout:
			switch (type) {
			case 5:
				// Gathers only the selected items. For example, if 2 of 3 are selected, a list of
				// 2 is returned. With none selected, a toast is shown and the screen stays open.
				if (dataList != null) {
					ArrayList<GoodJobModel> copy = new ArrayList<GoodJobModel>();
					for (int i = 0; i < dataList.size(); i++) {
						GoodJobModel l = (GoodJobModel) dataList.get(i);
						if (l.isSelected()) {
							copy.add(l);
						}
					}
					if (copy.size() == 0) {
						ToastUtils.showToastRes(R.string.text_invite_select_good_job);
					} else {
						Intent intent = new Intent();
						intent.putExtra(returnExtraKey, copy);
				        setResult(RESULT_OK, intent);
				        finish();
					}
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content must be set before initViews, because initViews looks up views by id.
		setContentView(R.layout.activity_choose_layout);
		Intent i = getIntent();
		if (i != null) {
			title = i.getStringExtra("extra_title");
			type = i.getIntExtra("extra_type", 0);
			// initViews needs only title and type, so it runs before the type-specific extras
			// below are read.
			initViews();
			switch (type) {
			case 3:
				companyId = i.getIntExtra("extra_company_id", 0);
				break;
			case 6:
				groupId = i.getIntExtra("extra_get_contact_group_id", 0);
				groupType = i.getIntExtra("extra_get_contact_group_type", 0);
				this.includeSelf = i.getBooleanExtra("extra_get_contact_has_self", true);
				break;
			}
		}
		// A type of 0 covers both a missing extra and an explicit 0. The views were already set
		// up, but no request is sent.
		if (i == null || type == 0) {
			ToastUtils.showToastRes(R.string.text_extra_error);
			finish();
		} else {
			loadData();
		}
	}

	@Override
	public void onError() {
		closeDialog();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
		Object dataObject = dataList.get(position);
		Intent intent = new Intent();
		switch (type) {
		case 1:
			intent.putExtra(returnExtraKey, (LevelModel) dataObject);
			break;
		case 2:
			intent.putExtra(returnExtraKey, (CompanyModel) dataObject);
			break;
		case 3:
			intent.putExtra(returnExtraKey, (MachineModel) dataObject);
			break;
		case 4:
			intent.putExtra(returnExtraKey, (MachineBrandModel) dataObject);
			break;
		case 5:
			// Type 5 only toggles selection and redraws, and the early return keeps the screen
			// open.
			GoodJobModel levelModel = (GoodJobModel) dataObject;
			levelModel.setSelected(!levelModel.isSelected());
			this.adapter.notifyDataSetChanged();
			return;
		case 6:
			intent.putExtra(returnExtraKey, (UserModel) dataObject);
			break;
		default:
			break;
		}
        // Any unmatched type still returns RESULT_OK, but with no extra.
        setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onSuccess(JSONObject result, int flag, String msg, String requestTag) {
		closeDialog();
		// A flag of 0 means success. Any other flag shows the server message, or a generic error
		// when there is none.
		if (flag == 0) {
			try {
				if ("get_level_list".equals(requestTag)) {
					// The array arrives as a JSON string in the named field and is parsed into the
					// list type that LevelListType supplies. A missing field throws JSONException,
					// which is printed, and the list stays unchanged.
					String array = result.getString("level");
					dataList = new Gson().fromJson(array, new LevelListType(this).getType());
					adapter.setItems(dataList);
					if (dataList == null || dataList.size() == 0) {
						ToastUtils.showToastRes(R.string.text_no_level);
					}
				} else if ("get_company_list".equals(requestTag)) {

				} else if ("get_machine_list".equals(requestTag)) {
					String array = result.getString("devlist");
					dataList = new Gson().fromJson(array, new MachineListType(this).getType());
					adapter.setItems(dataList);
					if (dataList == null || dataList.size() == 0) {
						ToastUtils.showToastRes(R.string.text_no_machine);
					}
				} else if ("get_brand_list".equals(requestTag)) {
					String array = result.getString("mflist");
					dataList = new Gson().fromJson(array, new MachineBrandListType(this).getType());
					adapter.setItems(dataList);
					if (dataList == null || dataList.size() == 0) {
						ToastUtils.showToastRes(R.string.text_no_brand);
					}
				} else if ("get_good_job_list".equals(requestTag)) {
					String array = result.getString("protype");
					dataList = new Gson().fromJson(array, new GoodJobListType(this).getType());
					adapter.setItems(dataList);
					if (dataList == null || dataList.size() == 0) {
						ToastUtils.showToastRes(R.string.text_no_good_job);
					}
				} else if ("get_group_member_list".equals(requestTag)) {
					// The response body is not read here. The list comes from the local contact
					// table instead, and an empty result closes the screen.
					PrintsDatabaseHelper dbHelper = PrintsDatabaseHelper.getInstance();
					dataList = dbHelper.getDepartmentContactDao().queryUnassigned();
					if (null == dataList || dataList.size() == 0) {
						ToastUtils.showToastRes(R.string.text_no_contact_can_choose);
						finish();
					} else {
						if (this.includeSelf == false) {
							int uid = AppPrefs.getUid();
							for (Object o : dataList) {
								try {
									if (o instanceof UserModel) {
										UserModel user = (UserModel) o;
										if (user.getUid() == uid) {
											// Breaking right after the removal stops the for-each
											// iterator before it can throw
											// ConcurrentModificationException. Only the first row
											// matching the current uid is removed.
											dataList.remove(o);
											break;
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						adapter.setItems(dataList);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			if (TextUtils.isEmpty(msg)) {
				ToastUtils.showToastRes(R.string.text_server_error);
			} else {
				ToastUtils.showToast(msg);
			}
		}
	}
}
