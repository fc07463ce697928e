/*
 * Lets the user pick colleagues from a company member list and returns them to the caller under
 * code_assigned_person_list. loadData takes the company id from the logged-in user, or from
 * extra_c_id when that is positive, reads any preassigned users from extra_talk_assigned_person
 * and requests the member list. onSuccess then loads members from the local department contact
 * table and marks the preassigned ones. contactsModel backs the alphabetical list, selectedPersons
 * backs the grid and the OK count, and toggleSelection keeps the two in step.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.contact.SelectedContactGridAdapter;
import com.eldaren.prints.engineer.adapters.ContactsAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.ContactsModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.ui.view.SideBar;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AssignedPersonActivity extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback
{

	private ListView							contactList;
	private MyGridView							selectedGrid;
	private TextView							selectContactText;

	private ContactsAdapter					contactIndexAdapter;
	private SelectedContactGridAdapter			selectedAdapter;

	private int									companyId;

	/**
	 * This list is also returned unchanged when the user backs out, so cancelling keeps the
	 * caller's previous choice.
	 */
	private ArrayList<UserModel>				assignedPersons;				// 判断人员是否被选中

	private ContactsModel						contactsModel	= new ContactsModel();;
	private List<UserModel>						selectedPersons		= new ArrayList<>();

	private void initViews()
	{
		setPrintsTitle(R.string.text_add_chat_nei_colleague);
		selectContactText = (TextView) findViewById(R.id.select_contact_tv);
		findViewById(R.id.back_layout).setOnClickListener(this);

		contactList = (ListView) findViewById(R.id.my_list);
		selectedGrid = (MyGridView) findViewById(R.id.selected_contact_gv);
		selectedAdapter = new SelectedContactGridAdapter(this);
		selectedGrid.setAdapter(selectedAdapter);

		contactIndexAdapter = new ContactsAdapter(this);
		contactList.setAdapter(contactIndexAdapter);

		contactList.setOnItemClickListener(this);

		((SideBar) findViewById(R.id.sidebar_my_friends))
				.setOnTouchingLetterChangedListener(AssignedPersonInputListener.create(this));
	}

	/**
	 * With zero selections the OK label is plain and gray. Otherwise the count is included, for
	 * example 3 fills text_ok_count_format with 3.
	 */
	private void updateOkButton(int selectedCount)
	{
		if (selectedCount <= 0)
		{
			setNextButton_Button(getString(R.string.text_ok), R.color.prints_theme_gray, this);
		}
		else
		{
			setNextButton_Button(getString(R.string.text_ok_count_format, selectedCount), R.color.prints_theme_new,
					this);
		}
	}

	private void toggleSelection(UserModel user)
	{
		if (user == null)
			return;
		// Membership is matched by uid rather than by object, so a person reached through another
		// UserModel instance is neither added twice nor missed on removal.
		if (user.isSelected())
		{
			boolean isContain = false;
			for (UserModel member : selectedPersons)
			{
				if (member.getUid() == user.getUid())
				{
					isContain = true;
					break;
				}
			}
			if (!isContain)
				selectedPersons.add(user);
		}
		else
		{
			for (UserModel member : selectedPersons)
			{
				if (member.getUid() == user.getUid())
				{
					// Breaking right after remove leaves the for-each before its iterator advances
					// again, which avoids a ConcurrentModificationException.
					selectedPersons.remove(member);
					break;
				}
			}
		}

		selectedAdapter.setMembers(selectedPersons);
		int selectedCount = selectedPersons.size();
		// The grid and the select-contact text are shown alternately, with the text shown only
		// when nothing is selected.
		if (selectedCount == 0)
		{
			selectedGrid.setVisibility(View.GONE);
			selectContactText.setVisibility(View.VISIBLE);
		}
		else
		{
			selectedGrid.setVisibility(View.VISIBLE);
			selectContactText.setVisibility(View.GONE);
		}
		updateOkButton(selectedCount);
	}

	void scrollToSection(String firstLetter)
	{
		// A result of -1 means no contact falls under that letter, and the list then stays where
		// it is.
		int position = contactIndexAdapter.getPositionForSection(firstLetter.charAt(0));
		if (position != -1)
			contactList.setSelection(position);
	}

	private void updateContacts(List<UserModel> datas)
	{
		if (datas != null)
		{
			contactsModel.setContactList(datas);
			contactIndexAdapter.setContacts(contactsModel);
		}
	}

	/**
	 * toggleSelection adds each preassigned user only if that user already carries the selected
	 * flag. Every member whose uid matches is then flagged selected so the list shows it ticked.
	 * datas must be non-null whenever users is non-empty.
	 */
	private void markSelected(List<UserModel> users, List<UserModel> datas)
	{
		if (users != null && users.size() >= 1)
		{
			for (int i = 0; i < users.size(); i++)
			{
				toggleSelection(users.get(i));
			}

			for (int i = 0; i < users.size(); i++)
			{
				for (int j = 0; j < datas.size(); j++)
				{
					if (datas.get(j).getUid() == users.get(i).getUid())
					{
						datas.get(j).setSelected(true);
					}
				}
			}

			if (datas.size() > 0)
			{
				updateContacts(datas);
			}
			contactIndexAdapter.notifyDataSetChanged();
		}
	}

	private void loadData()
	{
		UserModel loginUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
		if (loginUser != null)
			companyId = loginUser.getCompanyid();
		Intent intent = getIntent();
		if (intent != null)
		{
			assignedPersons = (ArrayList<UserModel>) intent
					.getSerializableExtra("extra_talk_assigned_person");

			// A positive extra_c_id switches to another company's members and retitles the screen.
			// A value of 0 or a missing extra keeps the logged-in user's company.
			int cId = intent.getIntExtra("extra_c_id", 0);
			if (cId > 0)
			{
				companyId = cId;
				setPrintsTitle(R.string.text_add_chat_add_colleague_out);
			}
		}

		showDialog(R.string.text_dialog_waiting, false);
		ServerRequests.queryGroupMembers(this, companyId, 0, this, "get_company_member_list");
	}

	@Override
	public void onBackPressed()
	{
		// System back returns the list the screen was opened with, or an empty list, rather than
		// the current selection.
		Intent intent = new Intent();
		List<UserModel> users = new ArrayList<>();
		if (assignedPersons == null || assignedPersons.size() == 0)
		{
			intent.putExtra("code_assigned_person_list", (Serializable) users);
		}
		else
		{
			users.addAll(assignedPersons);
			intent.putExtra("code_assigned_person_list", (Serializable) users);
		}
		setResult(RESULT_OK, intent);
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.back_layout:
				Intent intent = new Intent();
				List<UserModel> users = new ArrayList<>();
				if (assignedPersons == null || assignedPersons.size() == 0)
				{
					intent.putExtra("code_assigned_person_list", (Serializable) users);
				}
				else
				{
					users.addAll(assignedPersons);
					intent.putExtra("code_assigned_person_list", (Serializable) users);
				}
				setResult(RESULT_OK, intent);
				finish();
				break;

			case R.id.next_step_layout:
				// OK refuses to close with nothing selected. When it does close, the result is a
				// fresh copy of selectedPersons.
				if (selectedPersons == null || selectedPersons.size() == 0)
					ToastUtils.showToastRes(R.string.text_choose_contact_please);
				else
				{
					Intent assignedIntent = new Intent();
					List<UserModel> assignedList = new ArrayList<>();
					assignedList.addAll(selectedPersons);
					assignedIntent.putExtra("code_assigned_person_list",
							(Serializable) assignedList);
					setResult(RESULT_OK, assignedIntent);
					finish();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assigned_person);
		initViews();
		loadData();
	}

	@Override
	public void onError()
	{
		closeDialog();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Entries flagged as chosen cannot be toggled. For any other entry, its selection is
		// flipped in contactsModel and pushed into selectedPersons, then the same state is copied
		// to every entry with that uid.
		UserModel user = (UserModel) parent.getAdapter().getItem(position);
		if (user.hasChoosed())
			return;
		contactsModel.getItem(position).setSelected(!user.isSelected());
		contactIndexAdapter.notifyDataSetChanged();
		// update selected users
		toggleSelection(contactsModel.getItem(position));
		if (contactsModel == null || contactsModel.getContactsCount() == 0)
			return;
		for (int i = 0; i < contactsModel.getContactsCount(); i++)
		{
			if (contactsModel.getItem(i).getUid() == user.getUid())
				contactsModel.getItem(i).setSelected(user.isSelected());
		}
		contactIndexAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(JSONObject jsonObject, int code, String result, String tag)
	{
		closeDialog();
		if (code == 0)
		{
			if ("get_company_member_list".equals(tag))
			{
				LogUtils.logVerbose("xxx", jsonObject.toString());
				// The reply body is only logged. The members shown are read from the local
				// department contact table queried with -2.
				ArrayList<UserModel> datas = PrintsDatabaseHelper.getInstance().getDepartmentContactDao().queryByDepartment(-2);
				markSelected(assignedPersons, datas);
				// markSelected already refreshes the list when there are preassigned users, so the
				// direct update is needed only when there are none.
				if (assignedPersons == null || assignedPersons.size() == 0)
				{
					updateContacts(datas);
				}

			}
		}
	}
}
