/*
 * Shows the company affairs menu, reveals its entries according to the stored current user's
 * qualifications, and opens the matching screen on tap. initViews reads the user from the local
 * database: the brand and service-area entries are shown only with the matching qualification. The
 * account entry is shown, and its balance requested from the server, only with the account
 * qualification. The balance comes back through onSuccess under the request's tag and fills the
 * cash text. onError does nothing, so a failed request leaves the text as the layout defines it.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.company_account.CompanyAccountActivity;
import com.eldaren.prints.engineer.ui.personservice.BrandManageActivity;
import com.eldaren.prints.engineer.ui.personservice.ServiceAreaManageActivity;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.StringFormatter;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

/**
 * 企业事务
 *
 */
public class CompanyEventActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

	private LinearLayout editServiceInfoLayout;
	private LinearLayout brandManageLayout;
	private LinearLayout companyAccountLayout;
	private TextView companyAccountCashTv;

	private void initViews() {
		setPrintsTitle(R.string.text_company_event);
		findViewById(R.id.back_iv).setOnClickListener(this);
		findViewById(R.id.menu_friends_layout).setOnClickListener(this);
		editServiceInfoLayout = (LinearLayout) findViewById(R.id.edit_service_info_layout);
		companyAccountLayout = (LinearLayout) findViewById(R.id.company_account_layout);
		companyAccountCashTv = (TextView) findViewById(R.id.company_account_cash_tv);
		brandManageLayout = (LinearLayout) findViewById(R.id.brand_manage_layout);
		companyAccountLayout.setOnClickListener(this);
		editServiceInfoLayout.setOnClickListener(this);
		brandManageLayout.setOnClickListener(this);

		// When no current user is stored, no request is made and every entry keeps the visibility
		// set in the layout.
		UserModel currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao()
				.getCurrentUser();
		if (currentUser != null) {
			brandManageLayout.setVisibility(currentUser.hasBrandMgrQual() ? View.VISIBLE : View.GONE);
			editServiceInfoLayout.setVisibility(currentUser.hasSvrLocalQual() ? View.VISIBLE : View.GONE);
			if (currentUser.hasAccQual()) {
				// This tag must equal the string tested in onSuccess, or the balance is never
				// shown.
				ServerRequests.requestCompanyHome(this, this, "get_company_account_cash");
				companyAccountLayout.setVisibility(View.VISIBLE);
			} else
				companyAccountLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_account_layout:
			startActivity(new Intent(this, CompanyAccountActivity.class));
			break;


		case R.id.menu_friends_layout:
			// Opens the contacts screen in its company mode, using the constant ContactsActivity
			// makes public.
			Navigator.startContacts(this, ContactsActivity.CONTACT_TYPE_COMPANY, 0);
			break;

		case R.id.brand_manage_layout:
			startActivity(new Intent(this, BrandManageActivity.class));
			break;

		case R.id.edit_service_info_layout:
			startActivity(new Intent(this, ServiceAreaManageActivity.class));
			break;

		case R.id.back_iv:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_event);
		initViews();
	}

	@Override
	public void onSuccess(JSONObject response, int code, String message, String api_tag) {
		// A code of 0 means the server accepted the request; any other code is reported to the
		// user below.
		if (code == 0) {
			if ("get_company_account_cash".equals(api_tag)) {
				try {
					// A reply without a balance hides the cash text but keeps its space
					// (INVISIBLE, not GONE).
					if (response.has("balance")) {
						double cash = response.getDouble("balance");
						companyAccountCashTv.setText(StringFormatter.formatCash(this, cash));
						companyAccountCashTv.setVisibility(View.VISIBLE);
					} else
						companyAccountCashTv.setVisibility(View.INVISIBLE);
				} catch (Exception e) {
					// A malformed balance only logs, leaving the text as it was.
					e.printStackTrace();
				}
			}
		} else {
			// The server's own message is preferred; a generic server-error text is used when it
			// is empty.
			if (TextUtils.isEmpty(message))
				ToastUtils.showToastRes(R.string.text_server_error);
			else
				ToastUtils.showToast(message);
		}
	}

	@Override
	public void onError() {
	}
}
