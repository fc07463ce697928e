/*
 * A settings screen for one contact, opened with the contact's id in the "key_sid" extra (-1 if
 * missing). The delete button triggers deletePerson through a listener class. deletePerson shows a
 * waiting dialog and sends the id under tag "delete_person", with the reply handled by
 * PersonDetailMoreCallback.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.os.Bundle;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.ui.BaseActivity;

public class PersonDetailMoreActivity extends BaseActivity {

	final void deletePerson() {
		showDialog(R.string.text_dialog_waiting, false);
		int sid = getIntent().getIntExtra("key_sid", -1);
		ServerRequests.queryUserListByType(this, 0, (new int[]{sid}),
				new PersonDetailMoreCallback(this), "delete_person");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_detail_more);
		setPrintsTitle(R.string.text_person_info_setting);
		findViewById(R.id.delete_this_btn).setOnClickListener(new DeletePersonClickListener(this));
		findViewById(R.id.back_layout).setOnClickListener(
				new PersonDetailMoreBackListener(this));
	}


}
