/*
 * Screen for creating a customer. The user enters a company name and builds a contact list through
 * the customer contact screen, and OK sends both, with the logged-in user's company id, to
 * createTempFactory. Contact edits come back through onActivityResult and are applied to the
 * contacts list before the adapter is refreshed. A waiting dialog is shown before the request and
 * is closed in both onSuccess and onError.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapters.CustomerContactAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.ListViewInScrollView;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddCustomerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		ApiCallback
{

	private EditText							companyEdit;

	private List<UserModel>						contacts		= new ArrayList<>();
	private CustomerContactAdapter				contactAdapter;

	private void initViews()
	{
		setPrintsTitle(R.string.text_add_customer);
		findViewById(R.id.back_layout).setOnClickListener(this);
		setBackButtonText(R.string.text_cancel, R.color.prints_theme_new);
		setNextButton_Button(R.string.text_ok, R.color.prints_theme_new, this);

		companyEdit = (EditText) findViewById(R.id.customer_company_et);

		findViewById(R.id.add_contact_btn).setOnClickListener(this);
		ListViewInScrollView listView = (ListViewInScrollView) findViewById(R.id.contact_lv);
		contactAdapter = new CustomerContactAdapter(this, contacts);
		listView.setAdapter(contactAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for request code 1 are applied, and the extras decide the edit.
		// extra_is_add appends the returned contact, extra_is_delete removes the contact at
		// extra_id, and otherwise the contact at extra_id is replaced.
		if (resultCode == RESULT_OK && requestCode == 1)
		{
			if (data != null)
			{
				int position = data.getIntExtra("extra_id", -1);
				UserModel user = (UserModel) data.getSerializableExtra("extra_contact_info");
				boolean isDelete = data.getBooleanExtra("extra_is_delete", false);
				if (data.getBooleanExtra("extra_is_add", false))
				{
					contacts.add(user);
				}
				else if (isDelete)
				{
					contacts.remove(position);
				}
				else
				{
					contacts.remove(position);
					// When replacing, contacts [A, B] at position 1 has B removed, leaving size 1,
					// and the new B is inserted at index 1. If the removal empties the list, the
					// returned user is simply appended.
					if (contacts.size() == 0)
						contacts.add(user);
					else
						contacts.add(position, user);
				}
				contactAdapter.setUsers(contacts);
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.back_layout:
				finish();
				break;

			case R.id.next_step_layout:

				// An empty company name stops the request and shows a hint toast. An empty contact
				// list is still sent.
				if (TextUtils.isEmpty(companyEdit.getText().toString()))
				{
					ToastUtils.showToastRes(R.string.text_customer_company_hint);
					break;
				}
				UserModel loginUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();

				showDialog(R.string.text_dialog_waiting, false);
				ServerRequests.createTempFactory(this, companyEdit.getText().toString(), loginUser.getCompanyid(),
						contacts, this, "request_add_customer");

				break;

			case R.id.add_contact_btn:
				// contacts.size() goes where onItemClick passes the tapped position, so a new
				// contact is described by the index it will take once appended.
				Navigator.startCustomerContactInfo(this, true, null, contacts.size(), true, 1, 0, true, 1);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_customer);
		initViews();
	}

	@Override
	public void onError()
	{
		closeDialog();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		UserModel user = contacts.get(position);
		Navigator.startCustomerContactInfo(this, false, user, position, true, 1, 0, true, 1);
	}

	@Override
	public void onSuccess(JSONObject jsonObject, int code, String result, String tag)
	{
		closeDialog();
		// Only code 0 counts as success. Any other code shows the server's result text when there
		// is some, and the screen stays open.
		if (code == 0)
		{
			if ("request_add_customer".equals(tag))
			{
				ToastUtils.showToastRes(R.string.text_add_success);
				finish();
			}
		}
		else
		{
			if (!TextUtils.isEmpty(result))
				ToastUtils.showToast(result);
		}
	}
}
