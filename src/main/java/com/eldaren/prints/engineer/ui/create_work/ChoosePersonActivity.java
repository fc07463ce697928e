/*
 * Shows a company's members for a task, lets the user tick people and submits their uids to the
 * server. requestAssignedList reads key_status, key_id and key_is_my_company from the intent and
 * requests the members. onSuccess parses uid_list with Gson, fills in pinyin names, moves users
 * the server already chose into the selection, sorts by UserPinyinComparator and shows the list.
 * OK sends the selected uids with the same id, status and company flag, and a successful commit
 * reply closes the screen.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.contact.ContactsAdapter;
import com.eldaren.prints.engineer.adapter.contact.SelectedContactGridAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.ContactsModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.ui.view.SideBar;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.PinyinUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoosePersonActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		ApiCallback
{

	private ListView							contactList;
	private MyGridView							selectedGrid;
	private TextView							selectContactText;

	private ContactsAdapter						contactListAdapter;
	private SelectedContactGridAdapter			selectedAdapter;

	private int									status;
	private int									id;
	/**
	 * Holds the value of key_is_my_company, and a value of 1 also switches the title in initViews.
	 */
	private int									myCompanyFlag;

	private ContactsModel						contactsModel	= new ContactsModel();
	private List<UserModel>						selectedPersons		= new ArrayList<>();

	private void requestAssignedList()
	{
		if (getIntent() != null)
		{
			status = getIntent().getIntExtra("key_status", 0);
			id = getIntent().getIntExtra("key_id", 0);
			myCompanyFlag = getIntent().getIntExtra("key_is_my_company", 0);
			showDialog(R.string.text_dialog_waiting, false);
			ServerRequests.requestTaskBusinessOfCompany(this, id, myCompanyFlag, this,
					"code_assigned_person_list");
		}
	}

	private void updateOkButton(int selectedCount)
	{
		if (selectedCount <= 0)
		{
			// Both states use the theme colour and only the label changes, for example 2 selected
			// fills text_ok_count_format with 2.
			setNextButton_Button(getString(R.string.text_ok), R.color.prints_theme_new, this);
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
		// Membership is matched by uid, and removal breaks straight after remove so the for-each
		// iterator never advances over the modified list.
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
					selectedPersons.remove(member);
					break;
				}
			}
		}

		selectedAdapter.setMembers(selectedPersons);
		int selectedCount = selectedPersons.size();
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
		// A result of -1 means no contact falls under that letter, so the list keeps its position.
		int position = contactListAdapter.getPositionForSection(firstLetter.charAt(0));
		if (position != -1)
			contactList.setSelection(position);
	}

	private void setContacts(List<UserModel> datas)
	{
		if (datas != null)
		{
			contactsModel.setContactList(datas);
			contactListAdapter.setContacts(contactsModel);
		}
	}

	private void initViews()
	{
		setPrintsTitle(R.string.text_work_info_add_person);
		if (getIntent() != null && getIntent().getIntExtra("key_is_my_company", 0) == 1)
			setPrintsTitle(R.string.text_add_chat_add_colleague_out);
		selectContactText = (TextView) findViewById(R.id.select_contact_tv);
		findViewById(R.id.back_layout).setOnClickListener(this);

		contactList = (ListView) findViewById(R.id.my_list);
		selectedGrid = (MyGridView) findViewById(R.id.selected_contact_gv);
		selectedAdapter = new SelectedContactGridAdapter(this);
		selectedGrid.setAdapter(selectedAdapter);

		contactListAdapter = new ContactsAdapter(this, 4);
		contactList.setAdapter(contactListAdapter);

		contactList.setOnItemClickListener(this);

		((SideBar) findViewById(R.id.sidebar_my_friends))
				.setOnTouchingLetterChangedListener(ChoosePersonSelectionListener.create(this));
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
				Intent assignedIntent = new Intent();
				List<UserModel> assignedList = new ArrayList<>();
				assignedList.addAll(selectedPersons);

				// No minimum is checked here, so with nothing selected an empty uid array is
				// submitted.
				int[] memberIds = new int[assignedList.size()];
				for (int i = 0; i < memberIds.length; i++)
				{
					UserModel member = assignedList.get(i);
					memberIds[i] = member.getUid();
				}
				ServerRequests.submitTaskBusinessUsers(this, id, status, memberIds, myCompanyFlag, this,
						"code_commit_person_list");

				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_choose_person);
		initViews();
		requestAssignedList();
	}

	@Override
	public void onError()
	{
		closeDialog();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Entries flagged as chosen are skipped. For any other entry, its selection is flipped on
		// contactsModel's item, synced into selectedPersons, then copied to every entry with the
		// same uid.
		UserModel user = (UserModel) parent.getAdapter().getItem(position);
		if (user.hasChoosed())
			return;
		contactsModel.getItem(position).setSelected(!user.isSelected());
		contactListAdapter.notifyDataSetChanged();
		toggleSelection(contactsModel.getItem(position));
		if (contactsModel == null || contactsModel.getContactsCount() == 0)
			return;
		for (int i = 0; i < contactsModel.getContactsCount(); i++)
		{
			if (contactsModel.getItem(i).getUid() == user.getUid())
				contactsModel.getItem(i).setSelected(user.isSelected());
		}
		contactListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(JSONObject jsonObject, int code, String result, String tag)
	{
		LogUtils.logVerbose("xxx", jsonObject.toString());
		closeDialog();
		if (code == 0)
		{
			if ("code_assigned_person_list".equals(tag))
			{
				try
				{
					// A missing uid_list throws JSONException, which is only printed, and the list
					// is then left as it was.
					JSONArray jsonArray = jsonObject.getJSONArray("uid_list");
					Gson gson = new Gson();
					List<UserModel> users = gson.fromJson(jsonArray.toString(),
							new UserListToken(this).getType());
					if (users != null)
					{
						for (UserModel user : users)
						{
							String pinyin = PinyinUtils.getInstance().getPinyin(user.getName());
							user.setNamePinyin(pinyin);
							// selected
							if (user.hasChoosed())
							{
								// Users the server reports as chosen become ordinary selections:
								// choosed is reset to 0, they are flagged selected and added
								// through toggleSelection, so they appear in the grid and count on
								// OK.
								user.setChoosed(0);
								user.setSelected(true);
								toggleSelection(user);
							}
						}
						Collections.sort(users, new UserPinyinComparator(this));
					}
					setContacts(users);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			else if (tag.equals("code_commit_person_list"))
			{
				ToastUtils.showToast(getString(R.string.text_work_choose_ok));
				finish();
			}
		}
	}
}
