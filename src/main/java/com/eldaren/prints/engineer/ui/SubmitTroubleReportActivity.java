/*
 * Builds a trouble report from three required text fields, one or more trouble-type checkboxes and
 * a list of keywords, then submits it for the trouble id passed in the "extra_trouble_id" extra.
 * Checkbox changes keep selectedTypes in sync. keyList backs the keyword grid and keeps a "+"
 * entry at its end as the add button: tapping it opens a six-character input dialog, and tapping
 * any other entry deletes that keyword. The confirm button validates the fields in order, joins
 * types with commas and keywords with AppState.markSymbol, shows a waiting dialog and sends the
 * request tagged "submit_report". A state 0 reply for that tag returns RESULT_OK and closes the
 * screen.
 */
package com.eldaren.prints.engineer.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.TroubleKeyAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.common2.AppState;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SubmitTroubleReportActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
        , CompoundButton.OnCheckedChangeListener, ApiCallback {
    /**
     * Zero is treated as missing, so an id of 0 cannot be reported.
     */
    private int troubleId;

    private EditText phenomenonEdit;
    private EditText reasonEdit;
    private EditText solutionEdit;

    TroubleKeyAdapter keyAdapter;

    InputMethodManager inputMethodManager;

    ConfirmDialog keyDialog;

    /**
     * Type codes stored as the strings "0", "1" and "2", in the order the boxes were checked, with
     * no duplicates kept.
     */
    private List<String> selectedTypes = new ArrayList<>();

    /**
     * Entered keywords followed by the trailing "+" entry; initViews adds the "+", so the grid
     * starts with only the add button.
     */
    List<String> keyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_trouble_report);
        Intent intent = getIntent();
        if (intent != null) {
            troubleId = intent.getIntExtra("extra_trouble_id", 0);
        }
        if (troubleId == 0) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
            return;
        }
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initViews();
    }

    private void initViews() {
        setPrintsTitle(R.string.text_e_submit_report_title);
        findViewById(R.id.back_layout).setOnClickListener(this);

        setNextButton_Button(R.string.text_ok, R.color.prints_theme_new, this);


        phenomenonEdit = (EditText) findViewById(R.id.report_content_phenom_ed);
        reasonEdit = (EditText) findViewById(R.id.report_content_reason_ed);
        solutionEdit = (EditText) findViewById(R.id.report_content_solu_ed);


        CheckBox cb1 = (CheckBox) findViewById(R.id.trouble_type_machinery_ck);
        CheckBox cb2 = (CheckBox) findViewById(R.id.trouble_type_electric_ck);
        CheckBox cb3 = (CheckBox) findViewById(R.id.trouble_type_crafts_ck);

        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        cb3.setOnCheckedChangeListener(this);


        MyGridView keyGridView = (MyGridView) findViewById(R.id.trouble_key_gridview);

        keyGridView.setOnItemClickListener(this);

        // The "+" placeholder must stay the last element, because onItemClick and the key-joining
        // loop in onClick both rely on that position.
        keyList.add("+");
        keyAdapter = new TroubleKeyAdapter(this, keyList);
        keyGridView.setAdapter(keyAdapter);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    private void showKeyDialog() {
        if (keyDialog == null) {
            keyDialog = ConfirmDialog.create(this);
        }
        // A fresh EditText is inflated on each call and attached to the reused dialog, so earlier
        // text does not carry over; the filter caps each keyword at 6 characters.
        final EditText keyEt = (EditText) View.inflate(this, R.layout.view_dialog_edittext, null);
        keyEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        keyDialog.setCustomView(keyEt, this);

        keyDialog.setTitle(R.string.text_e_submit_report_input_key_dialog_title)
                .setConfirmListener(new TroubleReportConfirmListener(this, keyEt))
                .setCancelListener(new TroubleReportCancelListener(this, keyEt))
                .setOnShowListener(new TroubleReportShowListener(this, keyEt));
        keyDialog.show();
        // Forces the soft keyboard open for the new input field right after the dialog shows.
        inputMethodManager.showSoftInput(keyEt, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Hides the keyboard whenever a type checkbox is toggled, so it does not stay open over
        // the form.
        View currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        int typeId = -1;
        switch (buttonView.getId()) {
            case R.id.trouble_type_machinery_ck:
                typeId = 0;
                break;
            case R.id.trouble_type_electric_ck:
                typeId = 1;
                break;
            case R.id.trouble_type_crafts_ck:
                typeId = 2;
                break;
        }
        if (typeId == -1) {
            return;
        }
        // Checking "electric" and then "machinery" gives the list ["1", "0"], which onClick later
        // sends as "1,0".
        String type = String.valueOf(typeId);
        if (isChecked) {
            if (!selectedTypes.contains(type)) {
                selectedTypes.add(type);
            }
        } else {
            if (selectedTypes.contains(type)) {
                selectedTypes.remove(type);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.next_step_layout:
                //确认提交
                String phenomenon = phenomenonEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phenomenon)) {
                    ToastUtils.showToastRes(R.string.text_e_submit_report_no_phenom_toast);
                    return;
                }
                String reason = reasonEdit.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showToastRes(R.string.text_e_submit_report_no_reason_toast);
                    return;
                }
                String solution = solutionEdit.getText().toString().trim();
                if (TextUtils.isEmpty(solution)) {
                    ToastUtils.showToastRes(R.string.text_e_submit_report_no_solu_toast);
                    return;
                }
                // Types are validated after the three text fields, so the user first sees the
                // toast for the first missing field.
                if (selectedTypes.size() == 0) {
                    ToastUtils.showToastRes(R.string.text_e_submit_report_type_toast);
                    return;
                }
                int size = selectedTypes.size();
                StringBuilder typeBuilder = new StringBuilder();
                // Commas go only between items: ["0", "2"] becomes "0,2" with no trailing comma.
                for (int i = 0; i < size; i++) {
                    typeBuilder.append(selectedTypes.get(i));
                    if (i != size - 1) {
                        typeBuilder.append(",");
                    }
                }
                if (keyList.size() == 0) {
                    ToastUtils.showToastRes(R.string.text_e_submit_report_add_key_toast);
                    return;
                }
                // A list holding only "+" has no real keywords, so it gets the same toast as an
                // empty list.
                if (keyList.size() == 1 && "+".equals(keyList.get(0))) {
                    ToastUtils.showToastRes(R.string.text_e_submit_report_add_key_toast);
                    return;
                }
                StringBuilder keyBuilder = new StringBuilder();
                // Using size - 1 leaves out the trailing "+". With ["abc", "de", "+"], keySize is
                // 2 and the result is "abc", then the markSymbol, then "de".
                int keySize = keyList.size() - 1;
                for (int key = 0; key < keySize; key++) {
                    keyBuilder.append(keyList.get(key));
                    if (key != keySize - 1) {
                        keyBuilder.append(AppState.markSymbol);
                    }
                }
                // The waiting dialog is closed again in onSuccess or onError.
                showDialog(getString(R.string.text_dialog_waiting), false);
                ServerRequests.submitTroublePhenomenon(this, troubleId, phenomenon, reason, solution, typeBuilder.toString(), keyBuilder.toString(), this, "submit_report");
                break;

            case R.id.add_key_ibtn:
                showKeyDialog();
                break;
            default:
                break;
        }

    }


    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The last position is the "+" entry. With ["abc", "+"], position 1 opens the input dialog
        // and position 0 removes "abc" and refreshes the grid.
        if (i == keyList.size() - 1) {
            showKeyDialog();
        } else {
            keyList.remove(i);
            keyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int state, String str, String tag) {
        closeDialog();
        switch (state) {
            case 0:
                if ("submit_report".equals(tag)) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                // A non-zero state shows the server text when there is any, and a generic failure
                // message otherwise; the screen stays open so the user can retry.
                if (TextUtils.isEmpty(str)) {
                    ToastUtils.showToastRes(R.string.text_e_submit_failed);
                } else {
                    ToastUtils.showToast(str);
                }
                break;
        }
    }
}
