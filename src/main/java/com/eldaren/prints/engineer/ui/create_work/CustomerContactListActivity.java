/*
 * Shows the contacts of one customer company and opens the contact screen to add or view them. The
 * factory and temp ids come from the intent. The list is fetched again on each resume, so changes
 * made on the contact screen appear on return. onSuccess replaces the list with the parsed
 * "contacts_list", and refreshContactList switches between the list and the empty layout.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapters.CustomerContactAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerContactListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ApiCallback {

	private ListView contactListView;

	private List<UserModel> contacts = new ArrayList<UserModel>();

	private CustomerContactAdapter contactAdapter;

	private int isTemp;

	private int facId;

	private LinearLayout emptyLayout;

	private UserModel currentUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_contact_list);

		Intent intent = getIntent();
		if (intent != null) {
			isTemp = intent.getIntExtra("extra_is_temp", -1);
			facId = intent.getIntExtra("extra_fac_id", -1);
		}

		// Either id left at -1 by a missing extra shows the extra error and finishes.
		if (isTemp == -1 || facId == -1) {
			ToastUtils.showToastRes(R.string.text_extra_error);
			finish();
		}

		initViews();
	}

	private void initViews() {
		setPrintsTitle(R.string.text_customer_contact);
		setNextButton_Button(R.string.text_add_title, R.color.prints_theme_new, CustomerContactListClickListener.create(this));
		findViewById(R.id.back_layout).setOnClickListener(CustomerContactBackClickListener.create(this));
		contactListView = (ListView) findViewById(R.id.contact_lv);
		contactAdapter = new CustomerContactAdapter(this, contacts);
		contactListView.setAdapter(contactAdapter);
		contactListView.setOnItemClickListener(this);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        // The current user, read once here, supplies the company id for every list request.
        currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();

        findViewById(R.id.reload_data_btn).setOnClickListener(CustomerContactClickListener.create(this));

	}

    /**
     * Reloads the list with the same request that onResume sends.
     */
    final void onAddContactClick(View view) {
        requestContacts();
    }

	/**
	 * Sent with isTemp, facId and the user's company id; onSuccess matches the reply by its
	 * request code.
	 */
	private void requestContacts() {
		showDialog(R.string.text_dialog_waiting, false);
		ServerRequests.updateFactoryServicer(this, isTemp, facId, currentUser.getCompanyid(), this,
				"request_get_customer_contact_list");
	}

    final void onBackClick(View view) {
        finish();
    }

	private void refreshContactList() {
		// With no contacts only the empty layout shows, and the adapter keeps its previous users.
		if (contacts == null || contacts.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			contactListView.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			contactListView.setVisibility(View.VISIBLE);
			contactAdapter.setUsers(contacts);
		}
	}

	/**
	 * 启动添加客户联系人页面
	 */
	final void openAddContact(View v) {
		Navigator.startCustomerContactInfo(this, true, null, 0, false, isTemp, facId, false, 0);
	}

	@Override
	public void onSuccess(JSONObject responseContent, int code, String msg,
			String requestCode) {
		closeDialog();
		if (code == 0) {
			if ("request_get_customer_contact_list"
					.equals(requestCode)) {
				try {
					if (responseContent.has("contacts_list")) {
						// The parsed list replaces the field wholesale; a reply without the key
						// leaves the screen as it was.
						contacts = new Gson().fromJson(responseContent.get("contacts_list").toString(),
								new CustomerContactUserListToken(this).getType());

						refreshContactList();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onError() {
		closeDialog();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// The list has no header, so position indexes contacts directly; the contact's contacts_id
		// is passed along to the detail screen.
		UserModel model = contacts.get(position);
		Navigator.startCustomerContactInfo(this, false, model, model.getContacts_id(), false, isTemp, facId, false, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		requestContacts();
	}
}
