/*
 * Lets the user pick chat members from a friends page (shown only when friends may be added) and a
 * colleague or theme-member page inside a ViewPager, then submits them. onCreate reads the launch
 * extras, then initViews builds the pages and loadContacts sends the list requests. Replies come
 * back through onSuccess, which routes them by request tag, marks locked entries, and fills the
 * shared ContactsModel objects behind each adapter. Taps toggle entries and keep both pages and
 * the selectedUsers list in step by uid. The OK button leads to submitSelection, which either
 * returns the list to the caller or asks the server to create or extend a group.
 */
package com.eldaren.prints.engineer.ui.select_contract;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.contact.ContactPagerAdapter;
import com.eldaren.prints.engineer.adapter.contact.ContactsAdapter;
import com.eldaren.prints.engineer.adapter.contact.SelectedContactGridAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.JsonUtils;
import com.eldaren.prints.engineer.util.PinyinUtils;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.eldaren.prints.engineer.models.ContactsModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.ui.view.MyViewPager;
import com.eldaren.prints.engineer.ui.view.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, item-click and ApiCallback listener, so every server reply and every tap
 * lands in this one class.
 */
public class AddChatContractActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ApiCallback {
	private TextView selectContactTv;
	private MyGridView selectedContactGrid;
	private SelectedContactGridAdapter selectedAdapter;

	private MyViewPager viewPager;

	private ListView friendsListView;
	private ListView colleagueListView;

	private ContactsAdapter friendsAdapter;
	private ContactsAdapter colleagueAdapter;

	private ContactsModel friendsContacts;
	private ContactsModel colleagueContacts;

	/**
	 * Users ticked in this session, unique by uid, in tap order; it drives the chip grid, the OK
	 * count and the submitted uid list.
	 */
	private List<UserModel> selectedUsers = new ArrayList<UserModel>();

	private UserModel currentUser;

	private FrameLayout colleagueListLayout;
	private LinearLayout emptyLayout;

	/**
	 * Chat context from the launch intent; talkType 0 is the single-chat case where shieldUid is
	 * locked and sent with the new group, and talkGType 14 sends members to the community endpoint
	 * instead of creating a group.
	 */
	private int talkType, talkGType, talkGid, companyId, myCompanyId,
			themeMemberSize;

	private String themeMemberType;

	private boolean canAddFriends, hasSelf;

	/** 屏蔽的单聊对象Id */
	private int shieldUid;

	/**
	 * When true, the selection is handed back to the caller in the result intent and no server
	 * request is made on submit.
	 */
	private boolean isLocal;

	/**
	 * Members the caller already holds in local mode; their uids are locked in the loaded list and
	 * they are prepended to the returned list.
	 */
	private List<UserModel> localSelectedList;

	/**
	 * Cap on colleague-page selections counting locked entries and, when hasSelf, the user; -1
	 * means no cap.
	 */
	private int maxNum;

	private String customTitle;

	private boolean isPrivate = false;

	/**
	 * Read from the extra_use_in extra; 3 switches the hint and empty-selection toast to the
	 * community-manager wording, -1 when absent.
	 */
	private int useIn;

	/**
	 * Models exist before any reply arrives, so the tap and reply handlers can read their counts
	 * without null checks.
	 */
	public AddChatContractActivity() {
		friendsContacts = new ContactsModel();
		colleagueContacts = new ContactsModel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_chat_member);

		Intent intent = getIntent();

		if (intent != null) {

			talkType = intent.getIntExtra("extra_talk_type", 0);
			talkGType = intent.getIntExtra("extra_talk_g_type", 0);
			talkGid = intent.getIntExtra("extra_talk_gid", 0);
			companyId = intent.getIntExtra("extra_talk_company_id", -1);

			canAddFriends = intent.getBooleanExtra(
					"extra_can_add_friends", false);

			shieldUid = intent.getIntExtra("extra_shield_uid", -1);

			isLocal = intent.getBooleanExtra("extra_is_local", false);
			isPrivate = intent
					.getBooleanExtra("extra_is_private", false);

			localSelectedList = (List<UserModel>) intent
					.getSerializableExtra("extra_local_selected_list");

			themeMemberType = intent
					.getStringExtra("extra_theme_member_type");

			themeMemberSize = intent
					.getIntExtra("extra_theme_member_size", 0);

			maxNum = intent.getIntExtra("extra_max_num", -1);

			customTitle = intent.getStringExtra("extra_title");

			hasSelf = intent.getBooleanExtra("extra_has_self", false);
			
			useIn = intent.getIntExtra("extra_use_in", -1);
		}

		// With no stored user, myCompanyId stays 0 and the colleague title compares companyId
		// (default -1) against that.
		currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();

		if (currentUser != null)
			myCompanyId = currentUser.getCompanyid();

		initViews();

		loadContacts();
	}

	private void initViews() {
		findViewById(R.id.back_layout).setOnClickListener(this);

		// Starts with the first-page title and a gray OK button; both change later as pages and
		// selections change.
		setTitleByType(0);

		updateOkButton(0);

		selectContactTv = (TextView) findViewById(R.id.select_contact_tv);
		
		// Hint priority is use-in 3, then theme mode, then local, then private, then the
		// friends-or-colleagues choice.
		if(useIn == 3){
			selectContactTv
			.setText(R.string.text_choose_delete_bbs_manager_please);
		}else if(themeMemberType != null && themeMemberType
				.equals("theme_add_customer_list")){
			selectContactTv
			.setText(R.string.text_choose_colleague_please_theme);
		}else{
			if (isLocal) {
				selectContactTv
						.setText(R.string.text_choose_delete_customer_please);
			} else {
				if (isPrivate) {
					selectContactTv
					.setText(R.string.text_choose_private_invite);
				} else {
					selectContactTv
							.setText(canAddFriends ? R.string.text_choose_colleague_or_friends_please
									: R.string.text_choose_colleague_please);
				}
			}
		}
		
		

		selectedContactGrid = (MyGridView) findViewById(R.id.selected_contact_gv);
		selectedAdapter = new SelectedContactGridAdapter(this);
		selectedContactGrid.setAdapter(selectedAdapter);

		View myFriendsView = View.inflate(this, R.layout.layout_my_friends,
				null);
		View myColleagueView = View.inflate(this, R.layout.layout_my_colleague,
				null);

		List<View> viewList = new ArrayList<View>();

		// The colleague entry on the friends page jumps to index 1, which is the colleague page
		// only when the friends page is present.
		myFriendsView.findViewById(R.id.my_colleague_layout)
				.setOnClickListener(this);

		// Page order is friends then colleagues, so without friends the colleague page is index 0.
		if (canAddFriends)
			viewList.add(myFriendsView);

		viewList.add(myColleagueView);

		friendsListView = (ListView) myFriendsView
				.findViewById(R.id.my_friends_list);
		colleagueListView = (ListView) myColleagueView
				.findViewById(R.id.my_colleague_list);

		friendsAdapter = new ContactsAdapter(this, 4);
		
		// Theme mode gives the colleague list the same adapter argument as the friends list;
		// otherwise it uses 5.
		if(themeMemberType != null && themeMemberType
				.equals("theme_add_customer_list"))
		colleagueAdapter = new ContactsAdapter(
				this, 4);
		else
		colleagueAdapter = new ContactsAdapter(this, 5);

		friendsListView.setAdapter(friendsAdapter);
		colleagueListView.setAdapter(colleagueAdapter);

		friendsListView.setOnItemClickListener(this);
		colleagueListView.setOnItemClickListener(this);

		TextView friendsDialogText = (TextView) myFriendsView
				.findViewById(R.id.index_friends_tv);
		SideBar friendsSlideBar = (SideBar) myFriendsView
				.findViewById(R.id.sidebar_my_friends);
		// Each SideBar shows the touched letter in its own overlay text and scrolls its own list
		// through the matching listener.
		friendsSlideBar.setTextView(friendsDialogText);

		friendsSlideBar.setOnTouchingLetterChangedListener(AddChatLetterListener
				.create(this));

		TextView colleagueDialogText = (TextView) myColleagueView
				.findViewById(R.id.my_colleague_index_tv);
		SideBar colleagueSlideBar = (SideBar) myColleagueView
				.findViewById(R.id.sidebar_my_colleague);
		colleagueSlideBar.setTextView(colleagueDialogText);

		colleagueSlideBar
				.setOnTouchingLetterChangedListener(AddChatSideBarListener
						.create(this));

		ContactPagerAdapter pagerAdapter = new ContactPagerAdapter(viewList);

		viewPager = (MyViewPager) findViewById(R.id.pager);
		viewPager.setOnPageChangeListener(new AddChatPageChangeListener(this));
		viewPager.setAdapter(pagerAdapter);

		// Found after the pager is set up; onSuccess switches between these two to show either the
		// list or the empty state.
		colleagueListLayout = (FrameLayout) myColleagueView
				.findViewById(R.id.colleague_list_layout);
		emptyLayout = (LinearLayout) myColleagueView
				.findViewById(R.id.empty_layout);
	}

	/**
	 * The waiting dialog is closed by onSuccess or onError; with two requests in flight the first
	 * reply to arrive closes it.
	 */
	private void loadContacts() {
		showDialog(R.string.text_dialog_waiting, false);

		if (canAddFriends) {
			// This call carries the tag get_friends_list, so its reply fills the friends page.
			ServerRequests.cancelService(this, talkType, talkGType,
					talkGid, this, "get_friends_list");
		}

		// Theme mode loads the group's member list, tagged theme_add_list; otherwise colleagues
		// come from the company query, tagged get_colleague_list.
		if(themeMemberType != null && themeMemberType
				.equals("theme_add_customer_list")){
			ServerRequests.queryGroupStatus(this, talkGType,
					talkGid, 0, this, "theme_add_list");
		}else{
			ServerRequests.queryGroupMembersByCompany(this,
					talkType, talkGType, talkGid, companyId, this,
					"get_colleague_list");
		}

	}

	/**
	 * Dispatches on the request tag; status 0 is success, and failures only show a toast for the
	 * two list requests.
	 */
	@Override
	public void onSuccess(JSONObject result, int status, String msg,
			String tag) {
		closeDialog();

		if (status == 0) {
			if ("get_friends_list".equals(tag)) {

				// A reply without friend_list leaves the friends page empty with no message.
				if (result.has("friend_list")) {
					try {
						Gson gson = new Gson();
						List<UserModel> userList = gson.fromJson(
								result.get("friend_list").toString(),
								new AddChatContactListToken(this).getType());

						if (userList != null) {
							for (UserModel user : userList) {
								// In a single chat the current partner is marked chosen, so the
								// tap handler ignores it.
								if (talkType == 0 && user.getUid() == shieldUid)
									user.setChoosed(1);

								String name = user.getName();

								String pinyin = PinyinUtils.getInstance().getPinyin(name);

								user.setNamePinyin(pinyin);
							}

							// Friends keep server order; unlike colleagues they are not sorted by
							// pinyin, so sidebar lookups depend on that order.
							friendsContacts.setContactList(userList);

							friendsAdapter.setContacts(friendsContacts);

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			} else if ("get_colleague_list".equals(tag)) {

				if (result.has("mlist")) {
					try {
						Gson gson = new Gson();
						List<UserModel> userList = gson.fromJson(
								result.get("mlist").toString(),
								new AddChatMemberListToken(this).getType());

						if (userList != null && userList.size() != 0) {

							// Only when the title equals the community-manager string and the
							// caller did not say the user is already in, the user is appended so
							// they can be picked too.
							if (!hasSelf
									&& getResources()
											.getString(
													R.string.text_add_bbs_manager_connection)
											.equals(customTitle)) {
								String name = currentUser.getName();
								String pinyin = PinyinUtils.getInstance().getPinyin(name);
								currentUser.setNamePinyin(pinyin);
								userList.add(currentUser);
							}

							for (UserModel user : userList) {
								// Local mode with a non-empty caller list locks those uids by
								// nested scan; otherwise only the single-chat partner is locked.
								if (isLocal && localSelectedList != null
										&& localSelectedList.size() != 0) {
									for (UserModel u : localSelectedList) {
										if (u.getUid() == user.getUid()) {
											user.setChoosed(1);
											break;
										}
									}
								} else {
									if (talkType == 0
											&& user.getUid() == shieldUid)
										user.setChoosed(1);
								}

								String name = user.getName();

								String pinyin = PinyinUtils.getInstance().getPinyin(name);

								user.setNamePinyin(pinyin);
							}

							// Sorting after pinyin is set lets the adapter map sidebar letters to
							// positions.
							Collections
									.sort(userList, new UserPinyinComparator(
											this));

							colleagueContacts.setContactList(userList);
							colleagueAdapter.setContacts(colleagueContacts);
							colleagueListLayout.setVisibility(View.VISIBLE);
							emptyLayout.setVisibility(View.GONE);
						} else {
							colleagueListLayout.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			} else if ("add_or_create_chat_group"
					.equals(tag)) {
				// Only is_create 1 opens the chat; any other value or a missing key still finishes
				// the screen below.
				int isCreate = JsonUtils.getIntFromJson(result, "is_create", -1);
				if (1 == isCreate) {
					int groupType = JsonUtils.getIntFromJson(result, "gtype",
							-1);
					int groupId = JsonUtils.getIntFromJson(result, "gid", -1);

					// Missing gtype or gid reads as -1; the screen then shows an error toast and
					// closes without opening a chat.
					if (groupType == -1 || groupId == -1) {
						if(themeMemberType != null && themeMemberType.equals("theme_add_customer_list"))
						ToastUtils.showToastRes(R.string.text_add_chat_add_member_error_theme);
						else
						ToastUtils.showToastRes(R.string.text_add_chat_add_member_error);
						finish();
						return;
					}

					// Reuses the stored conversation row for this group if present, so opening the
					// chat does not duplicate it.
					RecvInfoModel recvInfoModel = PrintsDatabaseHelper
							.getInstance()
							.getRecvInfoDao()
							.queryRecvInfo(0,
									1,
									groupType, groupId);

					if (recvInfoModel == null) {
						recvInfoModel = new RecvInfoModel();
						recvInfoModel.setGid(groupId);
						recvInfoModel.setgType(groupType);
						recvInfoModel
								.setType(1);
						recvInfoModel
								.setFromId(0);
						// Update time is in milliseconds while the timestamp is in seconds, e.g.
						// 1700000000123 ms gives 1700000000.
						recvInfoModel.setUpdateTime(System.currentTimeMillis());
						recvInfoModel
								.setTimestamp(System.currentTimeMillis() / 1000);
						PrintsDatabaseHelper.getInstance().getRecvInfoDao()
								.insertOrUpdate(recvInfoModel);
					}

					Navigator.openRecvInfoChatContext(this,
							0,
							1,
							groupType, groupId, null);
					// Tells the caller the group was created before this screen finishes.
					setResult(RESULT_OK);
				}
				
				 finish();
			}else if ("add_to_bbs_chat"
					.equals(tag)) {
				
				 finish();
			}else if ("theme_add_list"
					.equals(tag)) {
				// Same locking and pinyin steps as the colleague reply, but without the self entry
				// or sorting.
				if (result.has("mem_list")) {
					try {
						Gson gson = new Gson();
						List<UserModel> userList = gson.fromJson(
								result.get("mem_list").toString(),
								new AddChatUserListToken(this).getType());

						if (userList != null && userList.size() != 0) {

							for (UserModel user : userList) {
								if (isLocal && localSelectedList != null
										&& localSelectedList.size() != 0) {
									for (UserModel u : localSelectedList) {
										if (u.getUid() == user.getUid()) {
											user.setChoosed(1);
											break;
										}
									}
								} else {
									if (talkType == 0
											&& user.getUid() == shieldUid)
										user.setChoosed(1);
								}

								String name = user.getName();

								String pinyin = PinyinUtils.getInstance().getPinyin(name);

								user.setNamePinyin(pinyin);
							}

							colleagueContacts.setContactList(userList);
							colleagueAdapter.setContacts(colleagueContacts);
							colleagueListLayout.setVisibility(View.VISIBLE);
							emptyLayout.setVisibility(View.GONE);
						} else {
							colleagueListLayout.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			if ("get_friends_list".equals(tag)) {
				ToastUtils.showToastRes(R.string.text_get_friends_list_failed);
			} else if ("get_colleague_list".equals(tag)) {
				ToastUtils
						.showToastRes(R.string.text_get_colleague_list_failed);
			}
		}
	}

	/**
	 * Transport failures only close the dialog; lists stay as they were and no message is shown.
	 */
	@Override
	public void onError() {
		closeDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_colleague_layout:
			viewPager.setCurrentItem(1);
			break;
		case R.id.back_layout:
			// Back closes only from the first page; on the second it returns to page 0 instead.
			if (handlePagerBack())
				finish();
			break;
		case R.id.next_step_layout:
			// An empty selection shows a toast worded for the current mode instead of submitting.
			if (selectedUsers == null || selectedUsers.size() == 0){
				if(useIn == 3)
					ToastUtils.showToastRes(R.string.text_choose_community_manager_please);
				else if(themeMemberType != null && themeMemberType
				.equals("theme_add_customer_list"))
					ToastUtils
					.showToastRes(R.string.text_add_chat_add_customer_tost_theme);
				else
					ToastUtils
							.showToastRes(R.string.text_choose_contact_please);
			}else {
				submitSelection();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the uid list and then either returns it locally or calls the server; groupType 2 is
	 * used unless the chat is single.
	 */
	private void submitSelection() {
		List<Integer> uidList = new ArrayList<Integer>();
		int groupType = 2;
		// A single chat becomes a group of type 1 that keeps the partner, e.g. shieldUid 7 with
		// picks 3 and 9 gives mlist [7, 3, 9].
		if (talkType == 0) {
			groupType = 1;

			uidList.add(shieldUid);
		}

		for (UserModel user : selectedUsers) {
			uidList.add(user.getUid());
		}

		if (isLocal) {
			Intent intent = new Intent();

			List<UserModel> localUserList = new ArrayList<UserModel>();

			// The returned list holds the caller's members first, then this session's picks.
			if (localSelectedList != null && localSelectedList.size() != 0) {
				localUserList.addAll(localSelectedList);
			}

			localUserList.addAll(selectedUsers);

			intent.putExtra("custom_member_list",
					(Serializable) localUserList);
			intent.putExtra("custom_member_list",
					(Serializable) localUserList);

			setResult(RESULT_OK, intent);
			finish();
		} else {

			// The server calls take a primitive array, so the boxed uids are unboxed in order.
			int[] mlist = new int[uidList.size()];

			for (int i = 0; i < uidList.size(); i++)
				mlist[i] = uidList.get(i);

			showDialog(R.string.text_adding_members, false);

			if (talkGType == 14)
				ServerRequests.submitCommunityUsers(this, talkGid,
						mlist, this,
						"add_to_bbs_chat");
			else
				ServerRequests.createGroup(this, groupType, mlist,
						talkGType, talkGid, this,
						"add_or_create_chat_group");
		}
	}

	/**
	 * Toggles a tapped entry and mirrors its new state onto any entry with the same uid on the
	 * other page.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UserModel user = (UserModel) parent.getAdapter().getItem(position);

		// 是否是已经选择了的成员
		if (user.hasChoosed())
			return;

		switch (parent.getId()) {
		case R.id.my_friends_list:

			// The entry is re-read from the model by position, relying on the adapter showing the
			// model's list in the same order.
			friendsContacts
					.getItem(position)
					.setSelected(
							user.isSelected() ? false : true);

			friendsAdapter.notifyDataSetChanged();

			onContactSelected(friendsContacts
					.getItem(position));

			if (colleagueContacts != null
					&& colleagueContacts.getContactsCount() != 0) {
				for (int i = 0; i < colleagueContacts.getContactsCount(); i++) {
					if (colleagueContacts.getItem(i)
							.getUid() == user.getUid()) {
						colleagueContacts.getItem(i).setSelected(
								user.isSelected());
					}
				}

				colleagueAdapter.notifyDataSetChanged();
			}

			break;
		case R.id.my_colleague_list:

			// The cap is checked only when selecting, so deselecting always works; e.g. maxNum 5,
			// hasSelf, 2 locked and 2 ticked gives 5, which blocks the tap.
			if (maxNum != -1 && !user.isSelected()) {
				int num = 0;
				if (hasSelf)
					num++;

				for (int i = 0; i < colleagueContacts.getContactsCount(); i++) {
					UserModel um = colleagueContacts.getItem(i);

					if (um.isSelected() || um.hasChoosed())
						num++;
				}

				if (num >= maxNum) {
					ToastUtils
							.showToast(getString(R.string.text_set_business_add_max_size1,maxNum));
					return;
				}
			}
			
			// Theme mode applies its own fixed cap of 3, counted the same way.
			if (themeMemberType != null && themeMemberType
					.equals("theme_add_customer_list") && !user.isSelected()) {
				int num = 0;
				if (hasSelf)
					num++;

				for (int i = 0; i < colleagueContacts.getContactsCount(); i++) {
					UserModel um = colleagueContacts.getItem(i);

					if (um.isSelected() || um.hasChoosed())
						num++;
				}
				//自定义主题中的max_num
				int max_num = 3;
				
				if (num >= max_num) {
					ToastUtils
							.showToast(getString(R.string.text_set_business_add_max_size1,max_num));
					return;
				}
			}

			colleagueContacts
					.getItem(position)
					.setSelected(
							user.isSelected() ? false : true);

			colleagueAdapter.notifyDataSetChanged();

			onContactSelected(colleagueContacts
					.getItem(position));

			if (friendsContacts != null
					&& friendsContacts.getContactsCount() != 0) {
				for (int i = 0; i < friendsContacts.getContactsCount(); i++) {
					if (friendsContacts.getItem(i)
							.getUid() == user.getUid()) {
						friendsContacts.getItem(i).setSelected(
								user.isSelected());
					}
				}

				friendsAdapter.notifyDataSetChanged();
			}

			break;
		}
	}

	/**
	 * Adds or removes the user in selectedUsers by uid, then refreshes the chip grid, hint and OK
	 * button.
	 */
	private void onContactSelected(UserModel user) {
		if (user == null)
			return;

		if (user.isSelected()) {
			boolean isExist = false;

			for (UserModel model : selectedUsers) {
				if (model.getUid() == user.getUid()) {
					isExist = true;
					break;
				}
			}

			// Ticking the same uid from the other page does not add it twice.
			if (!isExist)
				selectedUsers.add(user);
		} else {
			for (UserModel model : selectedUsers) {
				if (model.getUid() == user.getUid()) {
					// Breaking right after remove stops the for-each loop before it would resume
					// over the changed list and throw ConcurrentModificationException.
					selectedUsers.remove(model);
					break;
				}
			}
		}

		selectedAdapter.setMembers(selectedUsers);

		int selectedSize = selectedUsers.size();

		// The hint text and the chip grid share the space, so exactly one is visible.
		if (selectedSize == 0) {
			selectedContactGrid.setVisibility(View.GONE);
			selectContactTv.setVisibility(View.VISIBLE);
		} else {
			selectedContactGrid.setVisibility(View.VISIBLE);
			selectContactTv.setVisibility(View.GONE);
		}

		updateOkButton(selectedSize);
	}

	/**
	 * Called by the friends sidebar listener; only the first character of the letter is used, and
	 * -1 means no entry starts with it.
	 */
	void scrollFriendsToLetter(String letter) {
		int position = friendsAdapter.getPositionForSection(letter.charAt(0));

		if (position != -1) {
			friendsListView.setSelection(position);
		}
	}

	/**
	 * Same lookup for the colleague sidebar listener.
	 */
	void scrollColleagueToLetter(String letter) {
		int position = colleagueAdapter.getPositionForSection(letter.charAt(0));

		if (position != -1) {
			colleagueListView.setSelection(position);
		}
	}

	/**
	 * Zero shows a gray OK; any count shows the formatted OK text in the theme color, and this
	 * activity stays its click listener.
	 */
	private void updateOkButton(int selectedSize) {
		if (selectedSize <= 0) {
			setNextButton_Button(getString(R.string.text_ok),
					R.color.prints_theme_gray, this);
		} else {
			setNextButton_Button(
					getString(R.string.text_ok_count_format, selectedSize),
					R.color.prints_theme_new, this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the second page is consumed after returning to page 0; otherwise default
		// handling closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (handlePagerBack()) {
				return super.onKeyDown(keyCode, event);
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns true when the screen may close and false when it only moved back to page 0.
	 */
	private boolean handlePagerBack() {
		if (viewPager.getCurrentItem() == 1) {
			viewPager.setCurrentItem(0);
			return false;
		}

		return true;
	}

	/**
	 * A non-empty custom title always wins; otherwise type 0 picks the friends-aware title and
	 * type 1 the colleague or member title.
	 */
	void setTitleByType(int type) {
		switch (type) {
		case 0: {
			if (TextUtils.isEmpty(customTitle)) {
				if (canAddFriends) {
					// With friends allowed, group type 14 gets the community-member title and any
					// other type the choose-contact title.
					if (talkGType == 14) {
						setPrintsTitle(R.string.text_add_community_member_title);
					} else {
						setPrintsTitle(R.string.text_add_chat_choose_contact);
					}
				} else {
					if(themeMemberType != null && themeMemberType
							.equals("theme_add_customer_list")){
						//自定义主题中，单独处理
						setPrintsTitle(R.string.text_add_chat_add_customer_theme);
					}else{
					if (isLocal)
						setPrintsTitle(R.string.text_add_chat_add_customer);
					else {
						// The colleague title is used only when the target company matches the
						// user's own company.
						if (companyId == myCompanyId) {
							setPrintsTitle(R.string.text_add_chat_add_colleague);
						} else {
							setPrintsTitle(R.string.text_add_chat_add_member);
						}
					}
					}
				}
			} else {
				setPrintsTitle(customTitle);
			}

			// Both page titles set the back button to Cancel in the theme color.
			setBackButtonText(R.string.text_cancel, R.color.prints_theme_new);
			break;
		}
		case 1: {
			if (TextUtils.isEmpty(customTitle)) {
				if(themeMemberType != null && themeMemberType
						.equals("theme_add_customer_list")){
					//自定义主题中，单独处理
					setPrintsTitle(R.string.text_add_chat_add_customer_theme);
				}else{
				if (isLocal)
					setPrintsTitle(R.string.text_add_chat_add_customer);
				else {
					if (companyId == myCompanyId) {
						setPrintsTitle(R.string.text_add_chat_add_colleague);
					} else {
						setPrintsTitle(R.string.text_add_chat_add_member);
					}
				}
				}
			} else {
				setPrintsTitle(customTitle);
			}

			setBackButtonText(R.string.text_cancel, R.color.prints_theme_new);
			break;
		}
		default:
			break;
		}
	}
}
