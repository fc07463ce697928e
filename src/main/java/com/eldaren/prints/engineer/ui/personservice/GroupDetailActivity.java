/*
 * Shows the details of one personal service group and lets the user start a group chat with
 * members they pick. onCreate binds the views, reads the group type, service id and project id
 * from the launching intent, and queries the server with action "get_group_data". onSuccess sends
 * each reply to a handler by its action string. The group reply fills the service texts, team grid
 * and scope chips. Picked members come back through onActivityResult, which re-runs the group
 * query so the custom-member grid is redrawn. Submitting creates the chat, stores a local
 * conversation record if none exists, opens the chat and finishes with RESULT_OK.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.personservice.ChatMemberAdapter;
import com.eldaren.prints.engineer.adapter.personservice.ChatMemberListener;
import com.eldaren.prints.engineer.adapter.personservice.GroupMemberAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.models.personservice.PesonGroupInfoModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.UserInfoActivity;
import com.eldaren.prints.engineer.ui.view.AutoLineLayout;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.JsonUtils;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人服务联系人详情
 */
public class GroupDetailActivity extends BaseActivity implements ApiCallback, ChatMemberListener {

	/**
	 * Read from the intent in loadGroupData with a default of -1, and sent with both the group
	 * query and the chat-creation request.
	 */
	private int gType; // 群类型
	private int facId; // 个人服务id

	private PesonGroupInfoModel groupInfo;

	private View noCreateView;

	private TextView managerBody;
	private TextView serviceBody;
	private AutoLineLayout serviceWhereLayout;

	private View yesCreateView;

	private TextView facName; // 个人服务名称
	private GridView memberGrid; // 服务团队
	private List<UserModel> groupMembers;
	private GroupMemberAdapter memberAdapter;

	private Button addToManagerButton; // 添加至我的管家

	private ImageView addCustomMemberIv; // 添加自定义用户

	private MyGridView customMemberGrid; // 自定义成员列表
	private ChatMemberAdapter customMemberAdapter;

	/**
	 * Stays -1 unless the intent carries a "sid" extra; it is passed to queryFactoryInfo on every
	 * reload.
	 */
	private int sid = -1; // 服务项目id

	/**
	 * Set from the server's added flag in applyGroupInfo: 0 gives false, 1 gives true, and any
	 * other value leaves the previous state.
	 */
	private boolean added = false; // 是否已添加到我的管家

	/**
	 * Starts empty and is replaced as a whole by the list returned from the member picker, so
	 * adapters must be given the new reference again.
	 */
	private List<UserModel> customMembers = new ArrayList<UserModel>();


	/**
	 * 加入群聊
	 */
	final void onSubmitAddMembers(View view) {
		// Without at least one picked member there is nothing to invite, so a hint is shown and no
		// request is sent.
		if (customMembers == null || customMembers.size() == 0) {
			ToastUtils.showToastRes(R.string.text_send_msg_tip);
			return;
		}

		// Copies the uids in list order; picked members with uids 7 and 9 give the array [7, 9].
		int[] uids = new int[customMembers.size()];
		for (int i = 0; i < customMembers.size(); i++) {
			uids[i] = customMembers.get(i).getUid();
		}

		// The non-cancelable dialog stays up until onSuccess or onError closes it; the reply
		// arrives with action "request_add_or_create_chat_group".
		showDialog(R.string.text_adding_members, false);
		// 创建群聊并添加成员
		ServerRequests.createGroup(this, 2, uids, gType, facId, this, "request_add_or_create_chat_group");
	}

	final void onOpenMemberPicker(View view) {
		// 打开person联系人
		Navigator.startAddContractLocal(this, 1, gType, 0, facId, customMembers, true, 1);
	}

	/**
	 * 跳转到个人信息中心
	 */
	final void onMemberItemClick(AdapterView parent, View view, int pos, long id) {
		UserModel user = (UserModel) parent.getItemAtPosition(pos);
		PrintsDatabaseHelper databaseHelper = PrintsDatabaseHelper.getInstance();
		UserModel accountInfo = databaseHelper.getUserInfoDao().getCurrentUser();
		// Tapping your own avatar opens your profile screen; tapping anyone else opens that
		// person's detail page by uid.
		if (accountInfo.getUid() == user.getUid()) {
			Intent intent = new Intent(GroupDetailActivity.this, UserInfoActivity.class);
			startActivity(intent);
		} else {
			Navigator.startPersonDetail(this, user.getUid(), 0);
		}
	}

	void onBackClicked(View v) {
		this.finish();
	}

	private void initTitleBar() {
		this.setPrintsTitle(R.string.text_person_group_info_title);

		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackClicked(v);
			}
		});
	}

	private void bindViews() {

		// 无已关联个人服务项目
		noCreateView = findViewById(R.id.no_create_viewgroup);
		managerBody = (TextView) findViewById(R.id.manager_body);
		serviceBody = (TextView) findViewById(R.id.service_body);
		serviceWhereLayout = (AutoLineLayout) findViewById(R.id.service_where_viewgroup);

		// 已关联个人服务项目
		yesCreateView = findViewById(R.id.yes_create_viewgroup);
		facName = (TextView) findViewById(R.id.service_body1);
		// 服务团队
		memberGrid = (GridView) this.findViewById(R.id.person_group_gv);
		// The team grid's contents are replaced later by setUsers in applyGroupInfo once the
		// server reply arrives.
		memberAdapter = new GroupMemberAdapter(groupMembers, this);
		memberGrid.setAdapter(memberAdapter);
		memberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onMemberItemClick(parent, view, position, id);
			}
		});
		addToManagerButton = (Button) findViewById(R.id.add_to_my_manager);
		addToManagerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onSubmitAddMembers(v);
			}
		});

		addCustomMemberIv = (ImageView) findViewById(R.id.add_custom_member_iv);
		addCustomMemberIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onOpenMemberPicker(v);
			}
		});

		customMemberGrid = (MyGridView) findViewById(R.id.custom_member_gv);
		// The adapter reports add and delete taps back through onAddMember and onDeleteMember,
		// because the activity registers itself as its listener.
		customMemberAdapter = new ChatMemberAdapter(this, customMembers);
		customMemberGrid.setAdapter(customMemberAdapter);
		customMemberAdapter.setListener(this);
	}

	private void loadGroupData() {

		Intent intent = GroupDetailActivity.this.getIntent();
		if (intent != null) {
			// Each extra falls back to -1 when missing; if there is no intent, the fields keep
			// their current values.
			gType = intent.getIntExtra("gtype_key", -1);
			sid = intent.getIntExtra("sid", -1);
			facId = intent.getIntExtra("fac_id_key", -1);
		}
		// A cancelable wait dialog that onSuccess or onError closes when the reply with action
		// "get_group_data" arrives.
		showDialog(R.string.text_dialog_waiting, true);
		ServerRequests.queryFactoryInfo(this, gType, facId, sid, this, "get_group_data");
	}

	private void applyGroupInfo(JSONObject response) {
		// The group data comes as a JSON string under "group_info" and is turned into the model
		// with Gson.
		String group_info = response.optString("group_info");
		Gson gson = new Gson();
		groupInfo = gson.fromJson(group_info, PesonGroupInfoModel.class);

		memberAdapter.setUsers(groupInfo.getSte_list());
		noCreateView.setVisibility(View.VISIBLE);
		yesCreateView.setVisibility(View.VISIBLE);
		facName.setText(groupInfo.getFac_name());
		serviceBody.setText(groupInfo.getCname());
		managerBody.setText(groupInfo.getSer_desc());
		// Chips are cleared first so that a reload after picking members does not add the scope
		// entries twice.
		serviceWhereLayout.removeAllViews();
		if (groupInfo.getSer_scope() != null) {
			for (PesonGroupInfoModel.SerScopeBean scope : groupInfo.getSer_scope()) {
				TextView chip = new TextView(this);
				chip.setBackgroundResource(R.drawable.bg_personservice_group_detail_where_tv_item);
				// Each chip reads device type followed by maker in parentheses, for example
				// "Printer(Acme)".
				chip.setText(scope.getDev_type() + "(" + scope.getMf_name() + ")");
				serviceWhereLayout.addView(chip);
			}
		}
		
		int i = groupInfo.getAdded();
		if (i == 0) {
			added = false;
		} else if (i == 1) {
			added = true;
		}

		// An empty selection shows only the add icon; otherwise the grid replaces the icon and
		// shows the picked members.
		if(customMembers == null || customMembers.size() == 0){
			customMemberGrid.setVisibility(View.GONE);
			addCustomMemberIv.setVisibility(View.VISIBLE);
		}else{
			customMemberGrid.setVisibility(View.VISIBLE);
			addCustomMemberIv.setVisibility(View.GONE);
			
			// Hands the adapter the current list, because the picker result replaced the list
			// object that was given to it in bindViews.
			customMemberAdapter.setUsers(customMembers, 2);
		}
	}

	// 提交后跳转
	@Override
	public void onSuccess(JSONObject response, int errcode, String msg, String action) {

		// The dialog is closed for every reply, including ones with a nonzero errcode, which are
		// otherwise ignored here.
		closeDialog();
		LogUtils.logVerbose("xx", response.toString());

		if (errcode == 0) {
			if (action.equals("get_group_data")) {
				applyGroupInfo(response);
			} else if ("request_add_or_create_chat_group".equals(action)) {
				// A missing "gtype" or "gid" reads as -1; either one missing means no usable chat,
				// so an error toast is shown and the screen closes.
				int gtype2 = JsonUtils.getIntFromJson(response, "gtype", -1);
				int gid2 = JsonUtils.getIntFromJson(response, "gid", -1);
				if (gtype2 == -1 || gid2 == -1) {
					ToastUtils.showToastRes(R.string.text_add_chat_add_member_error);
					this.finish();
					return;
				}

				// Looks for an existing conversation record for this group, so that a second one
				// is not inserted.
				RecvInfoModel info = PrintsDatabaseHelper.getInstance().getRecvInfoDao().queryRecvInfo(0, 1, gtype2, gid2);
				if (info == null) {
					info = new RecvInfoModel();
					info.setGid(gid2);
					info.setgType(gtype2);
					info.setType(1);
					info.setFromId(0);
					info.setUpdateTime(System.currentTimeMillis());
					// updateTime is stored in milliseconds and timestamp in seconds, for example
					// 1700000000123 ms and 1700000000 s.
					info.setTimestamp(System.currentTimeMillis() / 1000);
					PrintsDatabaseHelper.getInstance().getRecvInfoDao().insertOrUpdate(info);
				}

				Navigator.openRecvInfoChatContext(this, 0, 1, gtype2, gid2, null);

				// RESULT_OK tells the caller that a chat was created or joined.
				this.setResult(Activity.RESULT_OK);
				this.finish();
			}
		}
	}

	@Override
	public void onAddMember() {
		// Opens the same picker as the add icon, passing the current selection so it can be
		// preselected.
		Navigator.startAddContractLocal(this, 1, gType, 0, facId, customMembers, true, 1);
	}

	@Override
	public void onDeleteMember() {
		Navigator.startDeleteContract(this, customMembers, false, true, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 200 reloads the group data whatever the result code is.
		if (requestCode == 200) {
			loadGroupData();
		}
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				@SuppressWarnings("unchecked")
				List<UserModel> customMemberList = (List<UserModel>) data.getSerializableExtra("custom_member_list");
				// The picked list replaces the old one and is applied in applyGroupInfo after the
				// refreshed group reply, not immediately.
				customMembers = customMemberList;
				
				showDialog(R.string.text_dialog_waiting, true);
				ServerRequests.queryFactoryInfo(this, gType, facId, sid, this, "get_group_data");
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_group_detail);

		initTitleBar();
		bindViews();
		loadGroupData();
	}

	@Override
	public void onError() {
		closeDialog();
	}

}
