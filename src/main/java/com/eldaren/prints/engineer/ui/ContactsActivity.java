/*
 * Lists contacts in one of three modes taken from the "extra_contact_type" extra: company members,
 * unassigned company members, or friends. onCreate reads the mode and member count and finishes if
 * the mode is missing. initViews sets the title, adapter and letter side bar, then shows contacts
 * already held in the local database. onResume asks the server for fresh data for the current
 * mode. onSuccess saves unassigned members or friends to their local tables, then redraws the list
 * from the database rather than from the reply itself. Tapping a row opens the user's own profile
 * or another person's detail page. The title-bar button opens the company group chat or the
 * add-friend screen.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.ContactsAdapter;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.ContactsModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.models.personservice.ContactModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.ui.personservice.AddFriendActivity;
import com.eldaren.prints.engineer.ui.view.SideBar;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.PinyinUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录页面
 */
public class ContactsActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ApiCallback {
	/**
	 * Public so other screens can start this one in company mode.
	 */
	public static final int CONTACT_TYPE_COMPANY = 1;
	private static final int CONTACT_TYPE_FRIENDS = 2;
	private static final int CONTACT_TYPE_UNASSIGNED = 3;

	private LinearLayout companyInfoLayout;
	private TextView companyNameTv;
	private TextView friendsTitleTv;
	private ListView memberList;
	private ContactsAdapter memberAdapter;
	private List<UserModel> friendList;

	private ContactsModel contactsModel = new ContactsModel();
	/**
	 * Overwritten in onCreate from the intent extra; -1 there means the extra was absent.
	 */
	private int contactType = CONTACT_TYPE_COMPANY;
	private int companyId;
	private UserModel currentUser;
	/**
	 * Only used in the title text; it is -1 when the extra is missing.
	 */
	private int memberCount;
	private RelativeLayout emptyLayout;
	private LinearLayout hasDataLayout;

	private void initViews() {
		if (contactType == CONTACT_TYPE_COMPANY) {
			setPrintsTitle(getString(R.string.text_organization_all_member,
					String.valueOf(memberCount)));
			setNextButton_Image(R.drawable.icon_group_chat_selector, this);
		} else if (contactType == CONTACT_TYPE_UNASSIGNED) {
			setPrintsTitle(getString(R.string.text_organization_unassigned,
					String.valueOf(memberCount)));
		} else {
			setPrintsTitle(R.string.text_friends_title);
			setNextButton_Image(R.drawable.icon_contacts_next_btn_selector, this);
		}
		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.search_layout).setOnClickListener(this);

		companyInfoLayout = (LinearLayout) findViewById(R.id.company_info_layout);
		companyInfoLayout.setOnClickListener(this);
		ImageView companyIcon = (ImageView) findViewById(R.id.company_icon_iv);
		ImageLoader.getInstance().loadAvatar(null, companyIcon,
				R.mipmap.icon_default_company,
				R.mipmap.icon_default_company, true);
		companyNameTv = (TextView) findViewById(R.id.company_name_tv);
		friendsTitleTv = (TextView) findViewById(R.id.friends_title_tv);
		memberList = (ListView) findViewById(R.id.company_member_list);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		hasDataLayout = (LinearLayout) findViewById(R.id.id_lay_has_data);
		// The adapter gets 0 for both company modes and 1 for friends.
		int type;
		if (contactType == CONTACT_TYPE_COMPANY
				|| contactType == CONTACT_TYPE_UNASSIGNED) {
			type = 0;
			if (contactType == CONTACT_TYPE_UNASSIGNED) {
				// Only the unassigned mode gets a footer view under the list.
				View footerView = View.inflate(this,
						R.layout.view_unassigned_contacts_footer, null);
				if (memberList.getHeaderViewsCount() <= 0)
					memberList.addFooterView(footerView);
			}
		} else {
			type = 1;
		}
		memberAdapter = new ContactsAdapter(this, type);
		memberList.setAdapter(memberAdapter);
		memberList.setOnItemClickListener(this);
		SideBar sideBar = (SideBar) findViewById(R.id.sidebar2);
		findViewById(R.id.sidebar1).setVisibility(View.GONE);
		findViewById(R.id.sidebar2).setVisibility(View.VISIBLE);
		sideBar.setTextView((TextView) findViewById(R.id.index_tv));
		// Touching a letter on the side bar scrolls the list to contacts in that section.
		sideBar.setOnTouchingLetterChangedListener(s -> scrollToSection(s));
		if (contactType == CONTACT_TYPE_COMPANY) {
			showContacts(PrintsDatabaseHelper.getInstance().getDepartmentContactDao()
					.queryUnassigned());
		} else if (contactType == CONTACT_TYPE_UNASSIGNED) {
			showContacts(PrintsDatabaseHelper.getInstance().getDepartmentContactDao()
					.queryByDepartment(0));
		} else if (contactType == CONTACT_TYPE_FRIENDS) {
			showContacts(PrintsDatabaseHelper.getInstance().getFriendContactDao()
					.getAllContacts());
		}
	}

	private void openChat(RecvInfoModel recvInfo) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("extra_recv_info", recvInfo);
		Intent chat = new Intent(this, ChatMsgViewActivity.class);
		chat.putExtras(bundle);
		startActivity(chat);
	}

	/**
	 * Only the first character of the section name is looked up; a position of -1 leaves the list
	 * where it is.
	 */
	void scrollToSection(String sectionName) {
		int position = memberAdapter.getPositionForSection(sectionName
				.charAt(0));
		if (position != -1)
			memberList.setSelection(position);
	}

	/**
	 * On a null or empty list only the empty layout is shown, and the adapter keeps whatever it
	 * held before.
	 */
	private void showContacts(List<UserModel> contacts) {
		if (contacts == null || contacts.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			hasDataLayout.setVisibility(View.GONE);
		} else {
			// The same ContactsModel is reused, so each call replaces its list before it is handed
			// to the adapter.
			contactsModel.setContactList(contacts);
			memberAdapter.setContacts(contactsModel);
			emptyLayout.setVisibility(View.GONE);
			hasDataLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_layout:
				if (contactType == CONTACT_TYPE_FRIENDS) {
					Navigator.startSearchFromList(this, friendList, 2, false, 0, false, 0);
				} else if (contactType == CONTACT_TYPE_COMPANY) {
					Navigator.startSearchFromList(this, friendList, 4, false, 0, false, 0);
				} else if (contactType == CONTACT_TYPE_UNASSIGNED) {
					Navigator.startSearchFromList(this, friendList, 5, false, 0, false, 0);
				}
				break;

			case R.id.back_layout:
				finish();
				break;

			case R.id.next_step_layout:
				if (contactType == CONTACT_TYPE_COMPANY) {
					// 找到企业群聊记录，如果没找到就创建一个新记录。
					RecvInfoModel companyRecvInfo = PrintsDatabaseHelper.getInstance()
							.getRecvInfoDao()
							.queryRecvInfo(companyId, 1, 0, companyId);
					// A missing record is created with type 1, gType 0 and the company as gid,
					// named after the company, and stored so later taps find it.
					if (companyRecvInfo == null) {
						companyRecvInfo = new RecvInfoModel();
						companyRecvInfo.setType(1);
						companyRecvInfo.setgType(0);
						companyRecvInfo.setGid(companyId);
						// currentUser is non-null here in practice: onCreate calls hideNextButton
						// when no user is stored.
						companyRecvInfo.setName(currentUser.getCompanyName());
						PrintsDatabaseHelper.getInstance().getRecvInfoDao()
								.insertOrUpdate(companyRecvInfo);
					}
					openChat(companyRecvInfo);
				} else {
					// Both non-company modes open the add-friend screen from this button.
					Intent intent = new Intent(this, AddFriendActivity.class);
					startActivity(intent);
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao()
				.getCurrentUser();
		Intent intent = getIntent();
		if (intent != null) {
			contactType = intent.getIntExtra(
					"extra_contact_type", -1);
			memberCount = intent.getIntExtra(
					"extra_contact_num", -1);
		}
		// Without a mode the screen cannot choose a data source, so it warns and closes before any
		// view setup.
		if (contactType == -1) {
			ToastUtils.showToastRes(R.string.text_extra_error);
			finish();
		} else {
			// initViews assigns companyNameTv, so it must run before the name is set below.
			initViews();
			if (currentUser != null) {
				// companyId stays 0 when no user is stored, and onResume treats 0 as having no
				// company.
				companyId = currentUser.getCompanyid();
				String companyName = currentUser.getCompanyName();
				if (TextUtils.isEmpty(companyName)) {
					companyName = "";
				}
				companyNameTv.setText(companyName);
			} else {
				hideNextButton();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reading through the parent's adapter keeps positions right when a footer is present. A
		// footer added without data yields a null item, which the null check skips.
		UserModel u = (UserModel) parent.getAdapter().getItem(position);
		if (u != null) {
			int clickUserId = u.getUid();
			// Tapping one's own entry opens the own-profile screen rather than a person detail
			// page.
			if (currentUser != null && clickUserId == currentUser.getUid()) {
				startActivity(new Intent(this, UserInfoActivity.class));
			} else {
				Navigator.startPersonDetail(this, clickUserId, 0);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (contactType == CONTACT_TYPE_COMPANY) {
			// 企业成员，获取并显示企业成员列表
			companyInfoLayout.setVisibility(View.GONE);
			friendsTitleTv.setVisibility(View.GONE);
			// With no company, no request is made and the group-chat button is hidden.
			if (companyId == 0) {
				hideNextButton();
			} else {
				// The waiting dialog is closed in onSuccess or onError.
				showDialog(R.string.text_dialog_waiting, false);
				ServerRequests.queryGroupMembers(this, companyId, 0, this,
						"get_company_member_list");
			}
		} else if (contactType == CONTACT_TYPE_UNASSIGNED) {
			// 未分配联络人
			companyInfoLayout.setVisibility(View.GONE);
			friendsTitleTv.setVisibility(View.GONE);
			// No waiting dialog is shown in this mode; the closeDialog calls in the callbacks
			// still run.
			ServerRequests.queryCompanyInfo(this, companyId, this,
					"get_unassigned_member_list");
		} else {
			companyInfoLayout.setVisibility(View.GONE);
			friendsTitleTv.setVisibility(View.GONE);
			showDialog(R.string.text_dialog_waiting, false);
			ServerRequests.queryTypeDetail(this,
					1, this,
					"get_friends_list");
		}
	}

	@Override
	public void onSuccess(JSONObject response, int code, String message, String api_tag) {
		// The dialog is closed first for every tag and code.
		closeDialog();
		if (code == 0) {
			if ("get_company_member_list".equals(api_tag)) {
				// This branch does not parse the reply; it only reloads the table into the list.
				showContacts(PrintsDatabaseHelper.getInstance().getDepartmentContactDao()
						.queryUnassigned());
			} else if ("get_unassigned_member_list"
					.equals(api_tag)) {
				// Department 0 is cleared before saving, so members missing from the reply
				// disappear from the list.
				PrintsDatabaseHelper.getInstance().getDepartmentContactDao()
						.deleteByDepartment(0);
				try {
					JSONArray jsonArray = response.getJSONArray("engineer_list");
					List<UserModel> members = new Gson().fromJson(
							jsonArray.toString(),
							new TypeToken<List<UserModel>>() {
							}.getType());
					if (members != null) {
						for (UserModel user : members) {
							String friendName = user.getName();
							// A pinyin form of each name is stored with the contact before it is
							// saved.
							String pinyin = PinyinUtils.getInstance().getPinyin(
									friendName);
							user.setNamePinyin(pinyin);
						}
						PrintsDatabaseHelper.getInstance().getDepartmentContactDao()
								.saveContacts(members);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// This runs even after a parse failure. For example, a reply without
					// engineer_list throws, the cleared table stays empty, and the empty layout is
					// shown.
					showContacts(PrintsDatabaseHelper.getInstance()
							.getDepartmentContactDao()
							.queryByDepartment(0));
				}
			} else if ("get_friends_list".equals(api_tag)) {
				// friendList is reset; if the reply has no contact_list, it stays null and the
				// list is not redrawn.
				friendList = null;
				if (response.has("contact_list")) {
					// 保存好友数据到数据库
					PrintsDatabaseHelper.getInstance().getFriendContactDao()
							.deleteAllContacts();
					try {
						ContactModel contactModel = new Gson().fromJson(
								response.get("contact_list").toString(),
								new TypeToken<ContactModel>() {
								}.getType());
						if (contactModel != null) {
							if (contactModel.getFriend() != null) {
								friendList = contactModel.getFriend();
								for (UserModel user : friendList) {
									String friendName = user.getName();
									String pinyin = PinyinUtils.getInstance()
											.getPinyin(friendName);
									user.setNamePinyin(pinyin);
									PrintsDatabaseHelper.getInstance()
											.getFriendContactDao().saveContact(user);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						// 继续获取好友列表，显示到通讯录
						friendList = PrintsDatabaseHelper.getInstance()
								.getFriendContactDao().getAllContacts();
						showContacts(friendList);
					}
				}
			}
		} else {
			// A failure shows the server's message. When there is none, only the company-member
			// request shows a fallback text.
			if (!TextUtils.isEmpty(message)) {
				ToastUtils.showToast(message);
			} else {
				if ("get_company_member_list"
						.equals(api_tag)) {
					ToastUtils
							.showToastRes(R.string.text_get_company_member_failed);
				}
			}
		}
	}

	@Override
	public void onError() {
		// A failed request only closes the dialog; the list keeps the contents it showed before.
		closeDialog();
	}

}
