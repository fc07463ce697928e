/*
 * Lists the user's groups and opens one when tapped. The list is requested again in each onResume,
 * so it refreshes whenever the screen comes back to the front, and also when the reload button is
 * tapped. onSuccess parses the "list" array with Gson into groups and refreshList shows either the
 * list or an empty layout. Search passes the current groups to a search screen, which uses the
 * static openGroup to open a result the same way a tap here does.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.personservice.HouseKeeperGroupAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.personservice.HouseKeeperGroupModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.company_home.CommunityInfoActivity;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		ApiCallback {
	/**
	 * Replaced by a new Gson-parsed list on every successful reply, and may become null if the
	 * reply's list is JSON null.
	 */
	private List<HouseKeeperGroupModel> groups = new ArrayList<>();
	private HouseKeeperGroupAdapter groupAdapter;

	private ListView groupListView;

	private LinearLayout emptyLayout;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.reload_data_btn:
				requestGroupList();
				break;
			case R.id.back_iv:
				this.finish();
				break;
			case R.id.search_layout:
				// Searches the groups loaded so far in memory, without a new request.
				Navigator.startSearchFromList(this, groups, 3, false, 0, false, 0);
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Takes the item from the adapter rather than from groups, so it matches what the list is
		// showing.
		HouseKeeperGroupModel group = (HouseKeeperGroupModel) parent.getAdapter().getItem(position);
		if(group != null){
			openGroup(this, group);
		}
	}

	/**
	 * Opens a group of this list, or of its search (SearchFromListActivity type 3).
	 */
	public static void openGroup(Context context, HouseKeeperGroupModel group) {
		// Only a group of type 14 whose in_community flag is 0 opens the community info page by
		// its gid; every other group opens its chat.
		if(group.getGtype() == 14 && group.getIn_community() == 0){
			Intent intent = new Intent(context, CommunityInfoActivity.class);
			intent.putExtra("key_community_id", group.getGid());
			context.startActivity(intent);
		}else{
			// The gid is passed both as the first id and as the group id of the chat context.
			Navigator.openRecvInfoChatContext(context, group.getGid(), 1, group.getGtype(), group.getGid(),null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_main);

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate on first launch too, so onCreate itself sends no request.
		requestGroupList();
	}

	private void initViews() {
		this.setPrintsTitle(R.string.text_set_house_main_group);

		groupListView = (ListView) this.findViewById(R.id.my_team_main_list);

		emptyLayout = (LinearLayout) this.findViewById(R.id.empty_layout);

		groupAdapter = new HouseKeeperGroupAdapter(this);
		groupListView.setAdapter(groupAdapter);
		groupListView.setOnItemClickListener(this);
		// 返回
		findViewById(R.id.back_iv).setOnClickListener(this);
		// 搜索
		findViewById(R.id.search_layout).setOnClickListener(this);
		// 刷新
		findViewById(R.id.reload_data_btn).setOnClickListener(this);
	}

	/**
	 * 请求我的群聊列表
	 */
	private void requestGroupList() {
		showDialog(R.string.text_dialog_waiting, false);
		ServerRequests.requestAccountList(this, this, "request_get_group_main_list");
	}

	private void refreshList() {
		// A null or empty list shows the empty layout and leaves the adapter's previous items
		// untouched.
		if (groups == null || groups.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			groupListView.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			groupListView.setVisibility(View.VISIBLE);

			groupAdapter.setItems(groups);
		}
	}

	@Override
	public void onSuccess(JSONObject response, int errcode, String msg, String action) {
		closeDialog();
		if (errcode == 0) {
			if ("request_get_group_main_list".equals(action)) {
				if (response.has("list")) {
					try {
						// The "list" JSON value is turned back into text and parsed with a Gson
						// type token into a list of group models.
						groups = new Gson().fromJson(response.get("list").toString(),
								new HouseKeeperGroupListTypeToken(this).getType());
						refreshList();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// Only a nonzero errcode for the list request shows an error toast; onError just
			// closes the dialog.
			if ("request_get_group_main_list".equals(action)) {
				ToastUtils.showToastRes(R.string.text_request_error);
			}
		}
	}

	@Override
	public void onError() {
		closeDialog();
	}
}
