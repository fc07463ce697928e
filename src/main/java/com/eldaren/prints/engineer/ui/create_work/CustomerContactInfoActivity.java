/*
 * Edits one customer contact's name, phone, department and level, either adding a new contact or
 * changing or deleting an existing one. The intent chooses the mode: isAdd picks add versus
 * detail. isNewCustomer makes save and delete hand the contact back through setResult instead of
 * calling the server. In add mode a contact can be picked from the phone's address book. Its valid
 * numbers are filled in directly or, when there are several, offered in a selection dialog. Server
 * replies arrive in onSuccess and are told apart by the request code passed with each call.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.AutoCompleteAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.PrintsPhoneContactModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.dialogs.DialogFactory;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.StringFormatter;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustomerContactInfoActivity extends BaseActivity implements
		View.OnClickListener, ApiCallback {

	private EditText nameEditText;

	private EditText phoneEditText;

	private EditText departmentEditText;

	private EditText levelEditText;

	private boolean isAdd = false;

	private boolean isNewCustomer;

	/**
	 * Id of the contact being edited, also echoed back in results for new customers; -1 when the
	 * extra is absent.
	 */
	private int contactId;

	/**
	 * isTemp and facId are only forwarded to the add-contact request; each is -1 when its extra is
	 * missing.
	 */
	private int isTemp;

	private int facId;

	private ConfirmDialog deleteDialog;

	/**
	 * Holds the contact shown and edited; save creates a fresh UserModel when none was passed in.
	 */
	private UserModel contactUser;

	private com.orhanobut.dialogplus.DialogPlus phoneSelectDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_contact_info);

		Intent intent = getIntent();
		if (intent != null) {
			isAdd = intent.getBooleanExtra("extra_is_add", false);
			contactUser = (UserModel) intent.getSerializableExtra("extra_contact_info");
			isNewCustomer = intent.getBooleanExtra("extra_is_new_customer", false);
			contactId = intent.getIntExtra("extra_id", -1);
			isTemp = intent.getIntExtra("extra_is_temp", -1);
			facId = intent.getIntExtra("extra_fac_id", -1);
		}

		initViews();
	}

	private void initViews() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		setNextButton_Button(R.string.text_save, R.color.prints_theme_new,
				this);
		nameEditText = (EditText) findViewById(R.id.contact_name_et);
		phoneEditText = (EditText) findViewById(R.id.contact_phone_et);
		departmentEditText = (EditText) findViewById(R.id.contact_department_et);
		levelEditText = (EditText) findViewById(R.id.contact_level_et);

		// Add mode hides delete and shows the address-book button. Detail mode fills in only the
		// non-empty fields and puts the cursor after each one.
		if (isAdd) {
			setBackButtonText(R.string.text_cancel, R.color.prints_theme_new);
			findViewById(R.id.open_address_book_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.open_address_book_btn).setOnClickListener(this);
			findViewById(R.id.delete_btn).setVisibility(View.GONE);
			setPrintsTitle(R.string.text_add_contact);
		} else {
			setPrintsTitle(R.string.text_detail_info);
			findViewById(R.id.delete_btn).setOnClickListener(this);

			if (contactUser != null) {
				String username = contactUser.getName();
				String phone = contactUser.getPhone();
				String dpart = contactUser.getDpart();
				String levelname = contactUser.getLevelname();

				if (!TextUtils.isEmpty(username)) {
					nameEditText.setText(username);
					nameEditText.setSelection(username.length());
				}

				if (!TextUtils.isEmpty(phone)) {
					phoneEditText.setText(phone);
					phoneEditText.setSelection(phone.length());
				}

				if (!TextUtils.isEmpty(dpart)) {
					departmentEditText.setText(dpart);
					departmentEditText.setSelection(dpart.length());
				}

				if (!TextUtils.isEmpty(levelname)) {
					levelEditText.setText(levelname);
					levelEditText.setSelection(levelname.length());
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.open_address_book_btn:
			// Request code 1 is what onActivityResult matches to read the picked contact.
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI), 1);
			break;
		case R.id.delete_btn:
			showDeleteConfirm();
			break;
		case R.id.back_layout:
			finish();
			break;
		case R.id.next_step_layout:
			final String name = nameEditText.getText().toString().trim();
			// An invalid name ends the click with no message here. The phone must then be
			// non-empty and pass PhoneUtils.isValidPhone, and each failure shows its own toast.
			if (StringFormatter.isValidUsername(name)) {
				final String phone = phoneEditText.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					ToastUtils.showToastRes(R.string.text_contact_phone_not_allow_empty);
					return;
				}

				if (!PhoneUtils.isValidPhone(phone)) {
					ToastUtils.showToastRes(R.string.text_contact_phone_wrong);
					return;
				}

				if (contactUser == null) {
					contactUser = new UserModel();
				}
				
				
				contactUser.setName(name);
				contactUser.setPhone(phone);
					
				final String level = levelEditText.getText().toString().trim();
				final String department = departmentEditText.getText().toString().trim();
				
				// A blank level or department field leaves whatever the model already held.
				if(!TextUtils.isEmpty(level)){
					contactUser.setLevelname(level);
				}
				
				if(!TextUtils.isEmpty(department)){
					contactUser.setDpart(department);
				}

				if (isAdd) {
					// For a contact of a customer not yet saved, the data goes back to the caller.
					// The add path sets extra_is_add, while the edit path omits it, so the caller
					// can tell the two apart.
					if (isNewCustomer) {
						Intent intent = new Intent();
						intent.putExtra("extra_is_add", true);
						intent.putExtra("extra_id", contactId);
						intent.putExtra("extra_contact_info", contactUser);
						setResult(RESULT_OK, intent);
						finish();
						return;
					}

					// The current user's company id is read from the local database at save time.
					UserModel userModel = PrintsDatabaseHelper.getInstance()
							.getUserInfoDao().getCurrentUser();
					ServerRequests.submitServiceRequestWithContact(this,
							isTemp, facId, userModel.getCompanyid(),
                            contactUser, this,
							"request_code_add_contact");
				} else {
					if (isNewCustomer) {
						Intent intent = new Intent();
						intent.putExtra("extra_id", contactId);
						intent.putExtra("extra_contact_info", contactUser);
						setResult(RESULT_OK, intent);
						finish();
						return;
					}
					
					ServerRequests.inviteContact(this, contactId, contactUser,
							this, "request_code_change_contact");

				}
			}
			break;
		}
	}

	/**
	 * The dismiss is guarded so that a failure there does not stop the delete. A new customer's
	 * contact is removed by returning extra_is_delete with its id; otherwise the server delete is
	 * sent. finish() runs on both paths.
	 */
	void deleteContact(View cm) {
		try {
			deleteDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (isNewCustomer) {
			Intent intent = new Intent();
			intent.putExtra("extra_is_delete", true);
			intent.putExtra("extra_id", contactId);
			setResult(RESULT_OK, intent);
		} else {
			showDialog(R.string.text_dialog_waiting, false);
			ServerRequests.deleteContact(this, contactId, this,
					"request_code_delete_contact");
		}

		finish();
	}

	@Override
	public void onSuccess(JSONObject responseContent, int code, String msg,
			String requestCode) {
		closeDialog();
		if (code == 0) {
			if ("request_code_delete_contact".equals(requestCode)) {
				ToastUtils.showToastRes(R.string.text_contact_delete_success);
				finish();
			} else if ("request_code_change_contact"
					.equals(requestCode)) {
				ToastUtils.showToastRes(R.string.text_contact_change_success);
				finish();
			} else if ("request_code_add_contact"
					.equals(requestCode)) {
				ToastUtils.showToastRes(R.string.text_contact_add_success);
				finish();
			}
		} else {
			// On failure only a non-empty server message is shown, and the screen stays open so
			// the user can save again.
			if (!TextUtils.isEmpty(msg)) {
				ToastUtils.showToast(msg);
			}
		}
	}

	@Override
	public void onError() {
		closeDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// data.getData() is the URI of the contact chosen in the address book.
				PrintsPhoneContactModel model = PhoneUtils.readContact(this, data.getData());
				handlePickedContact(model);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Null means the contact was not found, and flag -1 means a permission failure. Only numbers
	 * passing isValidPhone are kept, and they are written back into the model. Example: three
	 * numbers of which two are valid open the selection dialog with those two, while a single
	 * valid number goes straight into the phone field.
	 */
	private void handlePickedContact(PrintsPhoneContactModel model) {
		if (model == null) {
			ToastUtils.showToastRes(R.string.text_choose_contact_not_exists);
		} else if (-1 == model.getFlag()) {
			ToastUtils
					.showToastRes(R.string.text_read_contact_permission_error);
		} else {
			List<String> phones = model.getPhoneList();
			if (phones != null && phones.size() != 0) {
				List<String> showPhones = new ArrayList<String>();
				for (String phone : phones) {
					if (PhoneUtils.isValidPhone(phone)) {
						showPhones.add(phone);
					}
				}

				if (showPhones.size() == 0) {
					ToastUtils.showToastRes(R.string.text_no_phone_number);
					return;
				}

				model.setPhoneList(showPhones);

				String name = model.getName();
				if (TextUtils.isEmpty(name)) {
					// A missing name clears the name field instead of keeping what was typed.
					name = "";
				}
				nameEditText.setText(name);

				if (showPhones.size() == 1) {
					phoneEditText.setText(showPhones.get(0));
				} else {
					AutoCompleteAdapter adapter = new AutoCompleteAdapter(
							this, R.layout.view_selected_user_phone_item);
					adapter.setItems(showPhones);
					phoneSelectDialog = DialogFactory.buildAdapterDialog(this,
							R.string.text_select_phone_number, adapter,
							CustomerContactItemClickListener.create(this), false);
					phoneSelectDialog.show();
				}
			} else {
				ToastUtils.showToastRes(R.string.text_no_phone_number);
			}
		}
	}

    /**
     * Any exception from phoneSelectDialog.dismiss() is logged so the chosen number is still written. A
     * null item leaves the phone field unchanged.
     */
    final void onPhoneSelected(com.orhanobut.dialogplus.DialogPlus dialog, Object o, View view, int position) {
        try {
            phoneSelectDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (o != null) {
            String phone = o.toString();
            phoneEditText.setText(phone);
        }
    }


	/**
	 * The dialog is built once and reused; its message and confirm listener are set again on every
	 * show.
	 */
	private void showDeleteConfirm() {
		if (deleteDialog == null) {
			deleteDialog = ConfirmDialog.create(this);
		}

		deleteDialog.setMessage(R.string.text_delete_person_confirm).setConfirmListener(CustomerContactInfoClickListener.create(this));

		deleteDialog.show();
	}
}
