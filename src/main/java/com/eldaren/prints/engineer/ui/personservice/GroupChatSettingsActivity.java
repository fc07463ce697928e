/*
 * Shows and edits the settings of a one-to-one chat or of a group chat, with the screen variant
 * chosen by the launch extra fromType. onCreate reads and checks the extras, and initViews sets up
 * the views for that variant. initViews also restores the no-disturb and pinned switches from a
 * local RecvInfo record, creating the record if there is none. Each onResume sends a detail
 * request whose tag routes the response in onSuccess into groupDetail, chatPeerUser or
 * bbsChatInfo, and then renderByFromType fills the two member grids. Toggling the important switch
 * sends a server request, and a failed response flips the switch back. Quitting goes through a
 * confirm dialog to quitGroup; a successful quit deletes the local record and finishes with
 * RESULT_OK.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.personservice.ChatMemberAdapter;
import com.eldaren.prints.engineer.adapter.personservice.ChatMemberListener;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.models.company_home.BBSChatInfoModel;
import com.eldaren.prints.engineer.models.personservice.GroupDetailInfoModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.company_home.CommunityDetailActivity;
import com.eldaren.prints.engineer.ui.company_home.CommunityManagerActivity;
import com.eldaren.prints.engineer.ui.company_home.CompanyHomeActivity;
import com.eldaren.prints.engineer.ui.company_home.ThemeAllActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.ui.view.SwitchButton;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天详情
 */
public class GroupChatSettingsActivity extends BaseActivity implements View.OnClickListener, ChatMemberListener, ApiCallback {

	/**
	 * Values 0 to 8 are group variants that need groupId and groupType; 9 is a one-to-one chat
	 * that needs peerUid. Any other value closes the screen in onCreate.
	 */
	private int fromType;
	private int groupId;
	private int groupType;
	private int peerUid;

	/**
	 * talkType is set in initViews: 0 for fromType 9 and 1 for the group variants. Together with
	 * talkId, groupType and groupId it is the key of the local RecvInfo record.
	 */
	private int talkId;
	private int talkType;
	private int communityId;

	private TextView myGroupsTitleTv;
	private TextView otherGroupCompanyTv;
	private TextView groupChatTitleTv;
	private TextView allMemberTv;
	private SwitchButton importantSwitch;
	private MyGridView myGroupsGrid;
	private MyGridView otherGroupsGrid;
	private LinearLayout checkAllMembersLayout;
	private LinearLayout otherGroupsLayout;
	private LinearLayout groupChatTitleLayout;
	private LinearLayout allMemberBrandLayout;
	private TextView allMemberBrandTv;
	private Button quitGroupButton;

	/**
	 * Read from the "extar_title" extra, spelled as written. It is used as the screen title only
	 * for fromType 6, and only when it is non-empty.
	 */
	private String extraTitle;

	private GroupDetailInfoModel groupDetail;// 群组详情
	private BBSChatInfoModel bbsChatInfo;// 社区聊天信息
	/**
	 * The same list instance is handed to both adapters at construction; the one-to-one variant
	 * refills it with the peer alone.
	 */
	private List<UserModel> selectedUsers;// 显示名单
	private ChatMemberAdapter groupMembersAdapter;
	private ChatMemberAdapter peerMembersAdapter;
	/**
	 * Passed on to the add-member screen. It is true after rendering fromType 0 or 8 with a
	 * non-empty member list, and after rendering 7 or 9. It is false after rendering 1 to 5.
	 */
	private boolean allMembersLoaded;
	private UserModel currentUser;
	private com.eldaren.prints.engineer.ui.dialog.ConfirmDialog quitDialog;
	private TextView allThemeNumTv;// 主题数量

	private SwitchButton noDisturbSwitch;// 免打扰

	private SwitchButton pinnedSwitch;// 置顶

	private UserModel chatPeerUser;// 聊天对方用户对象

	private int currentUid;// 当前用户 ID

	/**
	 * Set to true just before the code itself calls setChecked on importantSwitch.
	 * onImportantToggled then consumes the flag on that one callback instead of sending a server
	 * request.
	 */
	private boolean ignoreImportantChange = false;// 忽略重要群组 CheckedChange
													// 监听

	private boolean isFirst = true;// 第一次判断重要群组，只在第一次进行判断

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// finish() only schedules the close, so the checks below do not stop execution. Only a
		// missing current user returns before initViews.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_chat_settings);
		Intent extra = getIntent();
		if (extra != null) {
			fromType = extra.getIntExtra("extra_from_type", -1);
			groupId = extra.getIntExtra("extra_gid", -1);
			groupType = extra.getIntExtra("extra_gtype", -1);
			peerUid = extra.getIntExtra("extra_uid", -1);
			talkId = extra.getIntExtra("extra_talk_id", -1);
			extraTitle = extra.getStringExtra("extar_title");
		}
		if (talkId == -1) {
			ToastUtils.showToastRes(R.string.text_extra_error);
			finish();
		}
		// Checks that the extras needed by the chosen variant are present; -1 is the default
		// returned for any missing int extra.
		switch (fromType) {
		case 9:
			if (peerUid == -1) {
				ToastUtils.showToastRes(R.string.text_extra_error);
				finish();
			}
			break;
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			if (groupId == -1 || groupType == -1) {
				ToastUtils.showToastRes(R.string.text_extra_error);
				finish();
			}
			break;
		default:
			ToastUtils.showToastRes(R.string.text_extra_error);
			finish();
			break;
		}

		// The current user is required because initViews reads its uid and several requests send
		// its company id.
		currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
		if (currentUser == null) {
			ToastUtils.showToastRes(R.string.text_extra_error);
			finish();
			return;
		}
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here rather than in onCreate refreshes the members and names each time the
		// user returns from a screen started by this one.
		requestDetailInfo();
	}

	private void initViews() {
		myGroupsTitleTv = (TextView) findViewById(R.id.my_groups_title_tv);
		myGroupsGrid = (MyGridView) findViewById(R.id.my_groups_gv);
		otherGroupsLayout = (LinearLayout) findViewById(R.id.the_other_groups_layout);
		otherGroupCompanyTv = (TextView) findViewById(R.id.the_other_group_company_tv);
		otherGroupsGrid = (MyGridView) findViewById(R.id.the_other_groups_gv);
		groupChatTitleLayout = (LinearLayout) findViewById(R.id.group_chat_title_layout);
		groupChatTitleTv = (TextView) findViewById(R.id.group_chat_title_tv);
		noDisturbSwitch = (SwitchButton) findViewById(R.id.no_disturb_switch);
		pinnedSwitch = (SwitchButton) findViewById(R.id.pinned_chat_switch);
		importantSwitch = (SwitchButton) findViewById(R.id.set_important_group_switch);
		quitGroupButton = (Button) findViewById(R.id.quit_group_chat_btn);
		checkAllMembersLayout = (LinearLayout) findViewById(R.id.check_all_members_layout);
		checkAllMembersLayout.setOnClickListener(this);
		allMemberTv = (TextView) findViewById(R.id.all_member_tv);
		allMemberBrandLayout = (LinearLayout) findViewById(R.id.check_all_members_in_brand_layout);
		allMemberBrandTv = (TextView) findViewById(R.id.all_member_in_brand_tv);

		currentUid = currentUser.getUid();

		// Per-variant layout: title, which sections are visible, button texts and talkType. Only
		// fromType 9 gets talkType 0.
		switch (fromType) {
		case 0:
			setPrintsTitle(R.string.text_set_group);
			myGroupsTitleTv.setVisibility(View.GONE);
			otherGroupsLayout.setVisibility(View.GONE);
			talkType = 1;
			checkAllMembersLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			findViewById(R.id.service_info_btn_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.service_info_layout).setOnClickListener(this);
			setPrintsTitle(R.string.text_set_group);
			talkType = 1;
			break;
		case 6:
			if (!TextUtils.isEmpty(extraTitle)) {
				setPrintsTitle(extraTitle);
			}
			talkType = 1;
			quitGroupButton.setText(R.string.text_quit_brand_club);
			otherGroupCompanyTv.setText(R.string.text_group_member);
			break;
		case 7:
			setPrintsTitle(R.string.text_set_bbs_group);
			talkType = 1;
			findViewById(R.id.theme_layout).setVisibility(View.VISIBLE);
			groupChatTitleLayout.setVisibility(View.GONE);
			myGroupsTitleTv.setText(R.string.text_manage_person);
			otherGroupCompanyTv.setText(R.string.text_bbs_member);
			quitGroupButton.setText(R.string.text_quit_bbs);

			findViewById(R.id.bbs_detail_layout).setOnClickListener(this);
			findViewById(R.id.all_theme_layout).setOnClickListener(this);
			break;
		case 8:
			setPrintsTitle(R.string.text_set_group);
			talkType = 1;
			myGroupsTitleTv.setVisibility(View.GONE);
			otherGroupsLayout.setVisibility(View.GONE);
			groupChatTitleLayout.setVisibility(View.GONE);
			checkAllMembersLayout.setVisibility(View.VISIBLE);
			break;
		case 9:
			setPrintsTitle(R.string.text_chat_detail);
			myGroupsTitleTv.setVisibility(View.GONE);
			groupChatTitleLayout.setVisibility(View.GONE);
			otherGroupsLayout.setVisibility(View.GONE);
			quitGroupButton.setVisibility(View.GONE);
			talkType = 0;
			findViewById(R.id.set_important_group_layout).setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// The quit button is hidden unless groupType is 10. renderByFromType can show it again for
		// non-admins of fromType 6, and in fromType 7 for a member who is not an admin or for an
		// admin whose uid is missing from the admin list.
		if(groupType != 10){
			quitGroupButton.setVisibility(View.GONE);
		}

		findViewById(R.id.back_iv).setOnClickListener(this);
		groupChatTitleLayout.setOnClickListener(this);
		quitGroupButton.setOnClickListener(this);

		// If no record exists, a new one is created with gid, gType, type 1, fromId 0 and the
		// current time, and then saved. The switch listeners below then always have a record to
		// update.
		RecvInfoModel recvInfo = PrintsDatabaseHelper.getInstance().getRecvInfoDao()
				.queryRecvInfo(talkId, talkType, groupType, groupId);
		if (recvInfo != null) {
			if (recvInfo.getIsUnDisturb() == 1) {
				noDisturbSwitch.setChecked(true);
			}
			if (recvInfo.getIsPinned() == 1) {
				pinnedSwitch.setChecked(true);
			}
		} else {
			recvInfo = new RecvInfoModel();
			recvInfo.setGid(groupId);
			recvInfo.setgType(groupType);
			recvInfo.setType(1);
			recvInfo.setFromId(0);
			recvInfo.setUpdateTime(System.currentTimeMillis());
			PrintsDatabaseHelper.getInstance().getRecvInfoDao().insertOrUpdate(recvInfo);
		}
		// The listeners are attached after the restored setChecked calls, so restoring the saved
		// state does not write it back to the database.
		noDisturbSwitch
				.setOnCheckedChangeListener(ChatRecvCheckedListener.create(recvInfo));
		pinnedSwitch.setOnCheckedChangeListener(ChatMuteCheckedListener
				.create(recvInfo));
		selectedUsers = new ArrayList<UserModel>();
		groupMembersAdapter = new ChatMemberAdapter(this, selectedUsers);
		peerMembersAdapter = new ChatMemberAdapter(this, selectedUsers);
		// Value given to both adapters: 2 for groupType 7, 8, 9 or 13, and for groupType 10 unless
		// the screen was opened with fromType 0; 0 otherwise. For example, groupType 10 with
		// fromType 3 gives 2, and with fromType 0 gives 0.
		if (groupType != 7 && groupType != 8 && groupType != 9 && groupType != 13
				&& (groupType != 10 || fromType == 0)) {
			groupMembersAdapter.setGroupId(0);
			peerMembersAdapter.setGroupId(0);
		} else {
			groupMembersAdapter.setGroupId(2);
			peerMembersAdapter.setGroupId(2);
		}
		myGroupsGrid.setAdapter(groupMembersAdapter);
		otherGroupsGrid.setAdapter(peerMembersAdapter);

		importantSwitch.setOnCheckedChangeListener(GroupChatCheckedListener
				.create(this));
		groupMembersAdapter.setListener(this);
		peerMembersAdapter.setListener(this);

		allThemeNumTv = (TextView) findViewById(R.id.all_theme_num_tv);
	}

	/**
	 * Each request carries a distinct tag that onSuccess uses to pick a parser. The waiting dialog
	 * shown at the end is closed by onSuccess or onError.
	 */
	private void requestDetailInfo() {
		switch (fromType) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			ServerRequests.queryGroupCompanyInfo(this, fromType, groupType,
					groupId, this, "request_group_chat_detail_info");
			break;
		case 7:
			ServerRequests.queryGroupDetail(this, groupId, this,
					"request_get_bbs_chat_info");
			break;
		case 8:// 所有群成员，代表工程师自己公司信息
			// The company-wide variant queries by the current user's company id instead of
			// groupId.
			ServerRequests.queryGroupCompanyInfo(this, fromType, groupType,
					currentUser.getCompanyid(), this,
					"request_group_chat_detail_info");
			break;
		case 9:// 个人聊天信息
			ServerRequests.queryUserStatus(this, peerUid, this,
					"request_chat_detail_info");
			break;

		default:
			break;
		}
		showDialog(R.string.text_dialog_waiting, false);
	}

	/**
	 * The parameter shadows the field: the important-switch check reads this.fromType, and the
	 * switch below reads the parameter. The only caller passes the field.
	 */
	private void renderByFromType(int fromType) {
		// The one-to-one variant loads neither groupDetail nor bbsChatInfo, so it skips the
		// important check. groupType 14 reads the flag from the community response.
		if (9 != this.fromType) {
			boolean important = groupType == 14 ? bbsChatInfo.isImportant() : groupDetail.isImportant();
			if (isFirst) {
				isFirst = false;
				// setChecked is called only when the state actually changes from unchecked, so the
				// ignore flag is set only when a toggle callback follows to clear it.
				if (important && !importantSwitch.isChecked()) {
					ignoreImportantChange = true;
					importantSwitch.setChecked(true);
				}
			}
		}
		switch (fromType) {
		case 0:
			// With 1 member the list is set with 1; with 2 to 10 members it is set with 2. With
			// more than 10, the last two are dropped from a copy before setting with 2, so 12
			// members show 10.
			if (groupDetail.getGroup_list() != null
					&& groupDetail.getGroup_list().size() != 0) {
				allMemberTv.setText(getString(R.string.text_check_all_members,
						groupDetail.getTotal_num()));
				allMembersLoaded = true;
				int size = groupDetail.getGroup_list().size();
				List<UserModel> users = groupDetail.getGroup_list();
				if (size == 1) {
					groupMembersAdapter.setUsers(users, 1);
				} else if (size <= 10) {
					groupMembersAdapter.setUsers(users, 2);
				} else {
					// 去掉末尾两个成员
					List<UserModel> dataList = new ArrayList<>();
					dataList.addAll(users);
					dataList.remove(dataList.size() - 1);
					dataList.remove(dataList.size() - 1);
					groupMembersAdapter.setUsers(dataList, 2);
				}
			}
			otherGroupCompanyTv.setText(groupDetail.getPeer_name());
			updateTitleName();
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			if (groupDetail.getGroup_list() != null
					&& groupDetail.getGroup_list().size() != 0) {
				allMembersLoaded = false;
				// A single member always gets 1. Several members get 2 for groupType 10 and 1
				// otherwise. The peer list always gets 0.
				if (groupDetail.getGroup_list().size() != 1) {
					if (groupType == 10) {
						groupMembersAdapter.setUsers(groupDetail.getGroup_list(), 2);
					} else {
						groupMembersAdapter.setUsers(groupDetail.getGroup_list(), 1);
					}
				} else {
					groupMembersAdapter.setUsers(groupDetail.getGroup_list(), 1);
				}
			}
			updateTitleName();
			otherGroupCompanyTv.setText(groupDetail.getPeer_name());
			if (groupDetail.getPeer_list() != null
					&& groupDetail.getPeer_list().size() != 0) {
				peerMembersAdapter.setUsers(groupDetail.getPeer_list(), 0);
			}
			break;
		case 6:
			if (groupDetail.getGroup_list() != null
					&& groupDetail.getGroup_list().size() != 0) {
				List<UserModel> managers = groupDetail.getGroup_list();
				if (managers != null && managers.size() != 0) {
					groupMembersAdapter.setUsers(managers, 0);
				}
			}
			if (groupDetail.getPeer_list() != null
					&& groupDetail.getPeer_list().size() != 0) {
				int size = groupDetail.getPeer_list().size();
				List<UserModel> users = groupDetail.getPeer_list();
				// Admins with fewer than 12 peers get the full list with 1. From 12 peers on, the
				// last one is dropped from a copy, so 15 show 14. Non-admins get 0 and see the
				// quit button.
				if (groupDetail.isAdministrator()) {
					if (size < 12) {
						peerMembersAdapter.setUsers(users, 1);
					} else {
						List<UserModel> dataList = new ArrayList<UserModel>();
						dataList.addAll(users);
						dataList.remove(dataList.size() - 1);
						peerMembersAdapter.setUsers(dataList, 1);
					}
					peerMembersAdapter.setMode(0);
				} else {
					peerMembersAdapter.setUsers(users, 0);
					quitGroupButton.setVisibility(View.VISIBLE);
				}

				// Name editing is turned off only when a peer list was returned; the title row is
				// hidden below in any case.
				groupChatTitleLayout.setEnabled(false);
				findViewById(R.id.set_group_chat_name_arrow_iv).setVisibility(View.INVISIBLE);
			}
			myGroupsTitleTv.setText(R.string.text_manage_person);
			allMemberBrandLayout.setVisibility(View.VISIBLE);
			allMemberBrandLayout.setOnClickListener(this);
			allMemberBrandTv.setText(getString(R.string.text_check_all_members,
					groupDetail.getTotal_num()));
			groupChatTitleLayout.setVisibility(View.GONE);
			break;
		case 7:
			allMembersLoaded = true;
			List<UserModel> admins = bbsChatInfo.getAdmin_list();
			// With no admins, a "no manager" text replaces the admin grid.
			if (admins == null || admins.size() ==0) {
				findViewById(R.id.no_manager_tv).setVisibility(View.VISIBLE);
				myGroupsGrid.setVisibility(View.GONE);
			} else {
				groupMembersAdapter.setUsers(admins, 0);
				findViewById(R.id.no_manager_tv).setVisibility(View.GONE);
				myGroupsGrid.setVisibility(View.VISIBLE);
			}
			if (bbsChatInfo.getMember_list() != null) {
				int size = bbsChatInfo.getMember_list().size();
				List<UserModel> users = bbsChatInfo.getMember_list();
				// For an admin: 0 members are set with 1, 1 to 10 members with 2, and 11 or more
				// lose their last two in a copy, so 11 show 9.
				if (bbsChatInfo.isAdmin() == true) {
					if (size == 0) {
						peerMembersAdapter.setUsers(users, 1);
					} else if (size < 11) {
						peerMembersAdapter.setUsers(users, 2);
					} else {
						List<UserModel> dataList = new ArrayList<UserModel>();
						dataList.addAll(users);
						dataList.remove(dataList.size() - 1);
						dataList.remove(dataList.size() - 1);
						peerMembersAdapter.setUsers(dataList, 2);
					}
					setNextButton_Image(R.drawable.icon_community_manage_selector, this);

					if (admins != null) {
						// An admin sees the quit button only when their own uid, read from
						// AppPrefs, is not in the admin list.
						int myUid = AppPrefs.getUid();
						boolean isQuit = true;
						for (UserModel data : admins) {
							if (data.getUid() == myUid) {
								isQuit = false;
								break;
							}
						}
						if (isQuit) {
							quitGroupButton.setVisibility(View.VISIBLE);
						} else {
							quitGroupButton.setVisibility(View.GONE);
						}
					}
				} else {
					// A non-admin with fewer than 12 members sees them all. From 12 on, the last
					// one is dropped, so 12 show 11. The quit button is shown and the next button
					// hidden.
					if (size < 12) {
						peerMembersAdapter.setUsers(users, 1);
					} else {
						List<UserModel> dataList = new ArrayList<UserModel>();
						dataList.addAll(users);
						dataList.remove(dataList.size() - 1);
						peerMembersAdapter.setUsers(dataList, 1);
					}
					quitGroupButton.setVisibility(View.VISIBLE);
					hideNextButton();
				}
			}
			allThemeNumTv.setText(getString(R.string.text_num2,
					bbsChatInfo.getTheme_num()));
			allMemberBrandLayout.setVisibility(View.VISIBLE);
			allMemberBrandLayout.setOnClickListener(this);
			allMemberBrandTv.setText(getString(R.string.text_check_all_members,
					bbsChatInfo.getMember_num()));
			break;
		case 8:
			if (groupDetail.getGroup_list() != null
					&& groupDetail.getGroup_list().size() != 0) {
				allMembersLoaded = true;
				groupMembersAdapter.setUsers(groupDetail.getGroup_list(), 0);
				allMemberTv.setText(getString(R.string.text_check_all_members,
						groupDetail.getTotal_num()));
			}
			break;
		case 9:
			// The peer parsed from the status response is the only entry shown.
			selectedUsers.clear();
			selectedUsers.add(chatPeerUser);
			groupMembersAdapter.setUsers(selectedUsers, 1);
			allMembersLoaded = true;
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(JSONObject json, int id, String msg, String tag) {
		// id 0 means success and any other id means failure. Parse errors are only logged, and the
		// matching model keeps its previous value.
		closeDialog();
		if (id == 0) {
			if ("request_group_chat_detail_info".equals(tag)) {
				if (json.has("group_info")) {
					try {
						groupDetail = new Gson().fromJson(json.get("group_info")
								.toString(), new GroupDetailInfoTypeToken(this)
								.getType());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if ("request_chat_detail_info".equals(tag)) {
				chatPeerUser = new UserModel();
				try {
					if (json.has("uid")) {
						chatPeerUser.setUid(json.getInt("uid"));
					}
					if (json.has("name")) {
						chatPeerUser.setName(json.getString("name"));
					}
					if (json.has("av")) {
						chatPeerUser.setAv(json.getString("av"));
					}
					if (json.has("levelname")) {
						chatPeerUser.setLevelname(json.getString("levelname"));
					}
					if (json.has("cid")) {
						communityId = json.getInt("cid");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if ("request_get_bbs_chat_info".equals(tag)) {
				if (json.has("group_info")) {
					try {
						bbsChatInfo = new Gson().fromJson(
								json.get("group_info").toString(),
								new BbsChatInfoTypeToken(this).getType());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if ("request_quit_group".equals(tag)
					|| "request_quit_bbs_chat".equals(tag)) {
				ToastUtils.showToastRes(R.string.text_quit_group_success);
				// The local record is deleted with the same four-part key that initViews used, and
				// RESULT_OK tells the caller that the chat is gone.
				PrintsDatabaseHelper.getInstance().getRecvInfoDao()
						.deleteRecvInfo(talkId, talkType, groupType, groupId);
				setResult(RESULT_OK);
				finish();
			} else if ("request_add_or_delete_important_group".equals(tag)) {
			}
			// Runs after every successful response, including quit and important-toggle responses,
			// and re-renders with the current models.
			renderByFromType(this.fromType);
		} else {
			if ("request_group_chat_detail_info".equals(tag)) {
				ToastUtils.showToastRes(R.string.text_request_error);
			} else if ("request_chat_detail_info".equals(tag)) {
				ToastUtils.showToastRes(R.string.text_request_error);
			} else if ("request_quit_group".equals(tag)
					|| "request_quit_bbs_chat".equals(tag)) {
				ToastUtils.showToastRes(R.string.text_error_server_db_error);
			} else if ("request_add_or_delete_important_group".equals(tag)) {
				// id -1 additionally shows the "already set" message. In every failure case the
				// switch is flipped back to the opposite of the value the user chose. For example,
				// turning it on and failing calls setChecked(false); the flag set just before
				// makes that callback send nothing.
				if (id == -1) {
					ToastUtils.showToastRes(R.string.text_set_important_group_repeat);
				}
				ignoreImportantChange = true;
				importantSwitch.setChecked(importantChecked ? false : true);
			}
		}
	}

	@Override
	public void onError() {
		// Only closes the dialog: no toast is shown and the important switch is not reverted.
		closeDialog();
	}

	/**
	 * Last state passed to onImportantToggled; onSuccess uses it to flip the switch back after a
	 * failed important request.
	 */
	private boolean importantChecked;

	/**
	 * When the flag is clear, a checked switch sends 0 and an unchecked switch sends 1 as the
	 * fourth argument, both with the same tag. When the flag is set, the flag is cleared and
	 * nothing is sent.
	 */
	final void onImportantToggled(CompoundButton btn, boolean checked) {
		importantChecked = checked;
		if (!ignoreImportantChange) {
			if (checked) {
				ServerRequests.queryMessageType(this, groupType, groupId, 0,
						this, "request_add_or_delete_important_group");
			} else {
				ServerRequests.queryMessageType(this, groupType, groupId, 1,
						this, "request_add_or_delete_important_group");
			}
		} else {
			ignoreImportantChange = false;
		}
	}

	/**
	 * Writes to the RecvInfoModel instance shared from initViews and saves it at once; there is no
	 * server call.
	 */
	static void onUndisturbChanged(RecvInfoModel model,
			CompoundButton checkBox, boolean isChecked) {
		if (isChecked) {
			model.setIsUnDisturb(1);
		} else {
			model.setIsUnDisturb(0);
		}
		PrintsDatabaseHelper.getInstance().getRecvInfoDao().insertOrUpdate(model);
	}

	static void onPinnedChanged(RecvInfoModel model, CompoundButton checkBox,
			boolean isChecked) {
		// Pinning stamps the current time on the record and unpinning resets it to 0, besides
		// setting the flag to 1 or 0.
		if (isChecked) {
			model.setPinnedTime(System.currentTimeMillis());
			model.setIsPinned(1);
		} else {
			model.setPinnedTime(0L);
			model.setIsPinned(0);
		}
		PrintsDatabaseHelper.getInstance().getRecvInfoDao().insertOrUpdate(model);
	}

	@Override
	public void onClick(View v) {
		// Both "all members" rows open the member list. The community rows open its detail and
		// themes by groupId, and the next-step row opens the community manager.
		switch (v.getId()) {
		case R.id.bbs_detail_layout:
			Intent bbsDetailIntent = new Intent(this,
					CommunityDetailActivity.class);
			bbsDetailIntent.putExtra("key_community_id", groupId);
			startActivity(bbsDetailIntent);
			break;
		case R.id.all_theme_layout:
			Intent allBbsThemeIntent = new Intent(this, ThemeAllActivity.class);
			allBbsThemeIntent.putExtra("extra_commiunt_id", groupId);
			startActivity(allBbsThemeIntent);
			break;
		case R.id.check_all_members_layout:
		case R.id.check_all_members_in_brand_layout:
			// The company-wide variant lists by company id, matching the id used in
			// requestDetailInfo.
			if (fromType == 8) {
				// 全体公司成员
				Navigator.startAllPersonForGroup(this, groupType,
						currentUser.getCompanyid(), fromType, false, 0);
			} else {
				Navigator.startAllPersonForGroup(this, groupType, groupId,
						fromType, false, 0);
			}
			break;
		case R.id.service_info_layout:
			Intent engineerIntent = new Intent(this, CompanyHomeActivity.class);
			// This row is made clickable only for fromType 1 to 5, and it reads groupDetail as
			// loaded by the detail response.
			engineerIntent.putExtra("key_c_id", groupDetail.getFac_id());
			engineerIntent.putExtra("key_hide_bt", true);
			startActivity(engineerIntent);
			break;
		case R.id.group_chat_title_layout:
			Intent changeGroupChatName = new Intent(
					GroupChatSettingsActivity.this,
					ChangeGroupChatNameActivity.class);
			changeGroupChatName.putExtra("extra_gtype", groupType);
			changeGroupChatName.putExtra("extra_gid", groupId);
			changeGroupChatName.putExtra("extra_talk_type", talkType);
			changeGroupChatName.putExtra("extra_talk_id", talkId);
			// The current name is passed only when one has been set (flag non-zero, as in
			// updateTitleName), or for fromType 6.
			if (groupDetail.getFlag() != 0 || fromType == 6) {
				changeGroupChatName.putExtra("extra_group_name",
						groupDetail.getGname());
			}
			startActivity(changeGroupChatName);
			break;
		case R.id.quit_group_chat_btn:
			// The dialog is created once and reused. Its message depends on groupType: 12 brand,
			// 14 community, otherwise group chat.
			if (quitDialog == null) {
				quitDialog = com.eldaren.prints.engineer.ui.dialog.ConfirmDialog
						.create(this);
			}
			int resId = R.string.text_confirm_quit_group_chat;
			if (groupType == 12) {
				resId = R.string.text_confirm_quit_brand_chat;
			} else if (groupType == 14) {
				resId = R.string.text_confirm_quit_bbs_chat;
			}
			quitDialog
					.setMessage(resId)
					.setPositiveText(R.string.text_ok)
					.setNegativeText(R.string.text_cancel)
					.setConfirmListener(GroupChatClickListener.create(this));
			quitDialog.show();
			break;
		case R.id.back_iv:
			finish();
			break;
		case R.id.next_step_layout:
			Intent intent = new Intent(this, CommunityManagerActivity.class);
			intent.putExtra("key_id", groupId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * The dismiss call is guarded, so the quit request is sent even if dismissing throws.
	 */
	void quitGroup(View v) {
		try {
			quitDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// groupType 14 uses the community request and tag; the others use the group request.
		// onSuccess treats both tags the same way.
		if (groupType == 14)
			ServerRequests.queryCommunityMembers(this, groupId, this,
					"request_quit_bbs_chat");
		else
			ServerRequests.queryGroupBasicInfo(this, groupType, groupId, this,
					"request_quit_group");
	}

	private void updateTitleName() {
		// A flag of 0 shows the "not set" text instead of the stored name.
		groupChatTitleTv.setText(groupDetail.getFlag() == 0 ? getString(R.string.text_un_set) : groupDetail.getGname());
	}

	@Override
	public void onAddMember() {
		// For communities the screen opens only after bbsChatInfo has loaded. The restricted
		// argument is true only for a private community when the user is not an admin.
		if (groupType == 14) {
			if (bbsChatInfo != null) {
				Navigator.startAddContract(this, talkType, groupType, groupId,
						currentUser.getCompanyid(), allMembersLoaded,
						fromType == 9 ? chatPeerUser.getUid() : 0,
								(bbsChatInfo.isPrivate() && !bbsChatInfo
								.isAdmin()) ? true : false, true, 1);
			}
		} else {
			Navigator.startAddContract(this, talkType, groupType, groupId,
					currentUser.getCompanyid(), allMembersLoaded,
					fromType == 9 ? chatPeerUser.getUid() : 0, 
							false, 
							true,
					1);
		}

	}

	@Override
	public void onDeleteMember() {
		// fromType 0 passes 0 in place of the company id; the other variants pass the current
		// user's company id.
		Navigator.startDeleteContractByGroup(this, groupId, groupType,
				fromType == 0 ? 0 :  currentUser.getCompanyid(), false, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request code 1 with RESULT_OK is passed on to this screen's caller and
		// closes this screen as well.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}

}
