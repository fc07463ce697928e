/*
 * Lets the user pick a company by name and passes it on to InputHandselAmountActivity. Typing runs
 * suggestion searches whose replies refill companies and the dropdown; picking a suggestion sets
 * selectedCompany. The next-step button opens the amount screen for a chosen company, or first
 * searches again under select_company_name_2 and continues only on a single match. An OK result
 * from the amount screen closes this screen with RESULT_OK too.
 */
package com.eldaren.prints.engineer.ui.company_account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.account.CompanySearchAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.CompanyModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择赠送给的企业
 */
public class SelectCompanyToHandselActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback {


	private AutoCompleteTextView nameInput;
	ImageView clearButton;
	int inputLength;
	CompanyModel selectedCompany;


	private void initViews(){

		setPrintsTitle(R.string.text_input_handsel_company_page_title);

		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.base_next_step_btn).setOnClickListener(this);

		nameInput = (AutoCompleteTextView) findViewById(R.id.input_company_name_actv);
		clearButton = (ImageView) findViewById(R.id.clear_company_name_iv);
		clearButton.setOnClickListener(this);
		nameInput.addTextChangedListener(new SelectCompanyTextWatcher(this));
		nameInput.setOnItemClickListener(this);

		// companies is null until the first reply in onSuccess creates it, and the dropdown then
		// receives the list through updateList.
		adapter = new CompanySearchAdapter(this, companies, true);
		nameInput.setAdapter(adapter);

	}

	private void openInputAmountActivity(){
		Intent intent = new Intent(this, InputHandselAmountActivity.class);
		// Passing a CompanyModel as an extra requires it to be Serializable or Parcelable.
		intent.putExtra("extra_company_model", selectedCompany);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for request 1 is passed up; any other result leaves this screen open
		// with its input intact.
		if(resultCode == RESULT_OK){
			switch (requestCode) {

				case 1:
					setResult(RESULT_OK);
					finish();
					break;

				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_company_name_iv:
			// The watcher also nulls selectedCompany here and starts no search for empty text.
			nameInput.setText("");
			break;
		case R.id.base_next_step_btn:

			String name = nameInput.getText().toString();

			if(TextUtils.isEmpty(name.trim())){
				ToastUtils.showToastRes(R.string.text_input_handsel_company_hint);
				return;
			}

			//在经过插叙之后，如果是一条数据，则可以跳转到下一页。
			if(selectedCompany == null){
				// The tag select_company_name_2 routes the reply to the onSuccess branch that can
				// move on without a dropdown pick.
				ServerRequests.submitEntryName(this, name, this, "select_company_name_2");
			} else {
				openInputAmountActivity();
			}

			break;
		case R.id.back_layout:
			finish();
			break;
		default:
			break;
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_company_to_handsel);

		initViews();

	}

	@Override
	public void onError() {
		closeDialog();
	}

	private CompanySearchAdapter adapter;
	private List<CompanyModel> companies;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is read against companies, the list last handed to the adapter through
		// updateList.
		CompanyModel model = companies.get(position);
		String text = model.getName();
		if(text!=null){
			nameInput.setText(text);
			nameInput.setSelection(text.length());
		}
		// Set after setText, because the text watcher nulls selectedCompany on every edit.
		selectedCompany = model;
	}

	@Override
	public void onSuccess(JSONObject jsonResult, int statusCode, String errorInfo, String businessCode) {
		closeDialog();

		// A non-zero statusCode changes nothing but the dialog closed above.
		if(statusCode == 0){
			if("select_company_name".equals(businessCode)){
				if(jsonResult.has("list")){
					if(companies == null){
						companies = new ArrayList<>();
					}
					companies.clear();
					try {
						Gson gson = new Gson();
						List<CompanyModel> models = gson.fromJson(jsonResult.getString("list"), new SelectCompanyListType(this).getType());
						companies.addAll(models);
						// The field text is read now, so it may be newer than the query this reply
						// answers.
						adapter.updateList(companies, nameInput.getText().toString().toCharArray());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if("select_company_name_2".equals(businessCode)){
				if(jsonResult.has("list")){
					if(companies == null){
						companies = new ArrayList<>();
					}
					companies.clear();
					try {
						Gson gson = new Gson();
						List<CompanyModel> models = gson.fromJson(jsonResult.getString("list"), new SelectCompanyHandselListType(this).getType());
						if(models != null){
							companies.addAll(models);
							// Exactly one match becomes the choice; none shows a not-found toast;
							// several refill the dropdown for the user to pick.
							if(companies.size() == 1){

								selectedCompany = companies.get(0);
								openInputAmountActivity();

							} else if(companies.size() == 0){
								ToastUtils.showToastRes(R.string.text_select_company_not_exists);
							} else {
								adapter.updateList(companies, nameInput.getText().toString().toCharArray());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
