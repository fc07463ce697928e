/*
 * Screen for choosing the company that receives paper credit. An autocomplete field searches
 * companies by name while the user types. The next-step button then either resolves the typed name
 * to a company or sends two requests keyed by the chosen company's id. Every server reply arrives
 * in onSuccess and is routed by the tag string passed with each ServerRequests call. The replies,
 * the text watcher and the suggestion adapter all share companyList and selectedCompany. initViews
 * must run before initListeners, because the adapter wraps the list that initViews creates.
 */
package com.eldaren.prints.engineer.ui.paper_credit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

import org.json.JSONException;
import org.json.JSONObject;

public class PaperCreditObjectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback {

    private AutoCompleteTextView companyNameInput;
    ImageView clearCompanyNameButton;
    /**
     * Backing list handed to companyAdapter; replies clear it and refill it in place instead of
     * replacing it.
     */
    private List<CompanyModel> companyList;
    private CompanySearchAdapter companyAdapter;
    /**
     * Company picked from the suggestions or resolved from a single match; the text watcher resets
     * it to null on every edit.
     */
    CompanyModel selectedCompany;
    /**
     * Last can_send value from the "get_paper_credit_cid_can" reply; 0 shows a warning toast.
     */
    private int canSend;
    int inputLength;

    private void initViews() {
        setPrintsTitle(R.string.text_help);

        companyNameInput = (AutoCompleteTextView) findViewById(R.id.btn_paper_credit_object);
        clearCompanyNameButton = (ImageView) findViewById(R.id.clear_company_name_iv);

        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.base_next_step_btn).setOnClickListener(this);
        clearCompanyNameButton.setOnClickListener(this);

        companyList = new ArrayList<>();
    }

    private void initListeners() {
        // A threshold of 1 shows suggestions from the first character, matching the watcher, which
        // searches on any non-empty text.
        companyNameInput.setThreshold(1);
        companyNameInput.addTextChangedListener(new CompanyNameTextWatcher(this));
        companyNameInput.setOnItemClickListener(this);

        companyAdapter = new CompanySearchAdapter(this, companyList, true);
        companyNameInput.setAdapter(companyAdapter);
    }

    /**
     * Fails with a hint toast when the field is empty or holds only whitespace.
     */
    private boolean checkInput() {
        boolean valid = true;

        if (TextUtils.isEmpty(companyNameInput.getText().toString().trim())) {
            ToastUtils.showToastRes(R.string.text_paper_credit_object_hint);
            valid = false;
        }

        return valid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only RESULT_OK with request code 1 also closes this screen; other codes and
                // results are ignored.
                case 1:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.clear_company_name_iv:
                // Emptying the field runs the text watcher, which hides this button and clears
                // selectedCompany.
                companyNameInput.setText("");
                break;
            case R.id.base_next_step_btn:
                if (checkInput()) {
                    String companyName = companyNameInput.getText().toString();
                    if (TextUtils.isEmpty(companyName.trim())) {
                        ToastUtils.showToastRes(R.string.text_input_handsel_company_hint);
                    } else {
                        // Without a pick, the typed name is searched under
                        // "select_company_name_2", and a single match becomes the selection; the
                        // user then presses next again to send the two id-based requests below.
                        if (selectedCompany == null) {
                            ServerRequests.submitEntryName(this, companyName, this, "select_company_name_2");
                        } else {
                            ServerRequests.queryCityInfo(this, selectedCompany.getId(), this, "get_paper_credit_cid_can");
                            ServerRequests.requestCompanyById(this, selectedCompany.getId(), this, "get_company_top_manager");
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_credit_object);

        initViews();
        initListeners();
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes companyList directly, so adapter positions must match that
        // list's order.
        CompanyModel item = companyList.get(position);

        String name = item.getName();
        if (name != null) {
            companyNameInput.setText(name);
            companyNameInput.setSelection(name.length());
        }

        // Set after setText, because setText runs the text watcher, which nulls selectedCompany;
        // swapping the order would lose the pick.
        selectedCompany = item;

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(companyNameInput.getWindowToken(), 0);
    }

    @Override
    public void onSuccess(JSONObject response, int code, String msg, String requestFlag) {
        // The progress dialog closes for every reply, whatever its tag or code.
        closeDialog();
        // Code 0 is handled per tag, -2 shows a no-result toast, and other codes only close the
        // dialog.
        if (code == 0) {
            if ("select_company_name".equals(requestFlag)) {
                if (response.has("list")) {
                    if (companyList == null) {
                        companyList = new ArrayList<>();
                    }
                    // Cleared before parsing, so a parse failure leaves the suggestion list empty.
                    companyList.clear();

                    try {
                        List<CompanyModel> list = new Gson().fromJson(response.getString("list"), new CompanyListTypeToken(this).getType());
                        companyList.addAll(list);
                        companyAdapter.updateList(companyList, companyNameInput.getText().toString().toCharArray());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if ("select_company_name_2".equals(requestFlag)) {
                if (response.has("list")) {
                    if (companyList == null) {
                        companyList = new ArrayList<>();
                    }
                    companyList.clear();

                    try {
                        List<CompanyModel> list = new Gson().fromJson(response.getString("list"), new CompanyListTypeTokenTwo(this).getType());
                        if (list != null) {
                            companyList.addAll(list);

                            // One match becomes the selection, no match shows a not-exists toast,
                            // and two or more are offered as suggestions to pick from.
                            if (companyList.size() == 1)
                                selectedCompany = companyList.get(0);
                            else if (companyList.size() == 0)
                                ToastUtils.showToastRes(R.string.text_select_company_not_exists);
                            else
                                companyAdapter.updateList(companyList, companyNameInput.getText().toString().toCharArray());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if ("get_paper_credit_cid_can".equals(requestFlag)) {
                try {
                    // A missing or non-integer can_send throws JSONException, which leaves canSend
                    // at its earlier value.
                    canSend = response.getInt("can_send");
                    if (canSend == 0) {
                        ToastUtils.showToastRes(R.string.text_select_company_not);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (code == -2) {
            ToastUtils.showToastRes(R.string.text_recommend_search_result_no_exies);
        }
    }
}
