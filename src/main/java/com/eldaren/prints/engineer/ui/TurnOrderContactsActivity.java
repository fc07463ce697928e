/*
 * Lists company engineers so a trouble order can be reassigned, and returns the chosen target to
 * the caller. onCreate requires a nonzero extra_trb_id, then builds the list and letter index and
 * requests members; onSuccess parses the "list" array with Gson into contactsModel, which both the
 * adapter and item clicks read. Choosing a member or the all-users row either asks for
 * confirmation and returns the uid directly (when fromSource is 27) or opens
 * TrunOrderReasonActivity. A successful result from that screen is forwarded unchanged and this
 * screen closes.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.ContactsAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.ContactsModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.SideBar;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 改派工单时联系人列表
 */
public class TurnOrderContactsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback {

	private UserModel currentUser;
	private int companyId;
	/**
	 * trbId 0 means the extra was missing and the screen closes; containSelf is passed through to
	 * the member request as given.
	 */
	private int trbId = 0, containSelf = 0;
	/**
	 * Defaults to -1 when absent, which takes the reason-screen path on every click.
	 */
	private int fromSource;

	private RelativeLayout allUserLayout;
	private ListView memberListView;
	private ContactsAdapter memberAdapter;
	/**
	 * Shared by the adapter and onItemClick, so a list position maps to the same user in both; it
	 * is empty until members load.
	 */
	private ContactsModel contactsModel = new ContactsModel();

	private ConfirmDialog assignDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trun_order_contacts);

		currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao()
				.getCurrentUser();
		if (currentUser != null) {
			companyId = currentUser.getCompanyid();
		}

		Intent intent = getIntent();
		if (intent != null) {
			trbId = intent.getIntExtra("extra_trb_id", 0);
			containSelf = intent.getIntExtra("extra_contain_self", 0);
			fromSource = intent.getIntExtra("extra_from", -1);
		}

		// Without a trouble id nothing is built or requested, and the activity finishes right
		// away.
		if (trbId == 0) {
			ToastUtils.showToastRes(R.string.text_extra_error);
			finish();
		} else {
			initViews();
			loadMembers();
		}
	}

	private void loadMembers() {
		showDialog(R.string.text_dialog_waiting, false);
		// The tag string is echoed back to onSuccess, which uses it to pick the parsing branch.
		ServerRequests.updateTroubleContain(this, trbId, containSelf, this,
				"get_engineers_member_list");
	}

	private void initViews() {
		setPrintsTitle(R.string.text_trun_order_contacts_title);

		findViewById(R.id.back_layout).setOnClickListener(this);

		allUserLayout = (RelativeLayout) findViewById(R.id.alluser_info_layout);
		allUserLayout.setOnClickListener(this);

		memberListView = (ListView) findViewById(R.id.company_member_list);
		memberAdapter = new ContactsAdapter(this, 0);
		memberListView.setAdapter(memberAdapter);
		memberListView.setOnItemClickListener(this);

		TextView indexTextView = (TextView) findViewById(R.id.index_tv);
		SideBar indexBar = (SideBar) findViewById(R.id.sidebar);
		indexBar.setTextView(indexTextView);
		// Touching a letter on the side bar jumps the list to the first contact filed under it.
		indexBar.setOnTouchingLetterChangedListener(letter -> scrollToSection(letter));
	}

	private void openReasonActivity(UserModel user) {
		Intent intent = new Intent(this, TrunOrderReasonActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("extra_user_info", user);
		intent.putExtras(bundle);
		// The request code is not checked in onActivityResult, so any OK result from here is
		// forwarded.
		startActivityForResult(intent, 0);
	}

	private void showAssignConfirm(UserModel user) {
		if (assignDialog == null) {
			assignDialog = ConfirmDialog.create(this);
		}
		// The listener is rebound per call so it carries the user just tapped; null stands for the
		// all-users row.
		assignDialog.setMessage(R.string.text_e_assign_confirm).setConfirmListener(
				view -> onAssignConfirmed(user, view));
		assignDialog.show();
	}

	final void onAssignConfirmed(UserModel user, View view) {
		try {
			assignDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		// A null user returns uid 0, the same value the reason screen returns when opened without
		// a target.
		if (user != null) {
			intent.putExtra("return_extra_to_uid", user.getUid());
		} else {
			intent.putExtra("return_extra_to_uid", 0);
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result is forwarded, carrying return_extra_reason and return_extra_to_uid;
		// backing out of the reason screen leaves this list open.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.alluser_info_layout:
			if (fromSource == 27) {
				showAssignConfirm(null);
			} else {
				openReasonActivity(null);
			}
			break;
		}
	}

	void scrollToSection(String s) {
		// Only the first character of the touched letter is used; -1 means no contact falls under
		// it and the list stays put.
		int position = memberAdapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			memberListView.setSelection(position);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UserModel user = contactsModel.getItem(position);
		if (fromSource == 27) {
			showAssignConfirm(user);
		} else {
			openReasonActivity(user);
		}
	}

	@Override
	public void onSuccess(JSONObject json, int httpCode, String des,
			String funCallback) {
		closeDialog();
		// httpCode 0 is treated as success; any other value goes to the error toast branch.
		if (httpCode == 0) {
			if ("get_engineers_member_list".equals(funCallback)) {
				try {
					JSONArray array = json.getJSONArray("list");
					Gson gson = new Gson();
					// The anonymous TypeToken subclass keeps the generic List<UserModel> type so
					// Gson can build UserModel elements.
					List<UserModel> users = gson.fromJson(array.toString(),
							new TypeToken<List<UserModel>>() {
							}.getType());
					updateContacts(users);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			// A server description takes precedence over the generic load-failure message.
			if (!TextUtils.isEmpty(des))
				ToastUtils.showToast(des);
			else if ("get_engineers_member_list".equals(funCallback)) {
				ToastUtils.showToastRes(R.string.text_get_company_member_failed);
			}
		}
	}

	private void updateContacts(List<UserModel> users) {
		// A null result, such as a JSON null array, leaves contactsModel and the adapter as they
		// were.
		if (users != null) {
			contactsModel.setContactList(users);
			memberAdapter.setContacts(contactsModel);
		}
	}

	@Override
	public void onError() {
		// Network errors only close the progress dialog; no message is shown.
		closeDialog();
	}

}
