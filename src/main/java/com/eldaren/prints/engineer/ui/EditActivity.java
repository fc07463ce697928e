/*
 * Single-field text editor opened for a result. The caller passes a title, old value, length limit
 * and edit type, and on confirm gets the trimmed text back under extra_edit_value. onCreate
 * configures the field from those extras. The edit type picks the hint and line mode, and in
 * onClick it picks which check runs before the value is returned. Without an intent the page
 * finishes at once.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.util.StringFormatter;
import com.eldaren.prints.engineer.util.ToastUtils;

/**
 * 功能：编辑器页面<br>
 */
public class EditActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = EditActivity.class.getSimpleName();

    private EditText inputEdit;

    ImageView clearButton;

    /**
     * 编辑器类型<br>
     * 1. 昵称<br>
     * 2. 邮箱<br>
     */
    private int editType = 0;

    /**
     * 键盘管理器
     */
    private InputMethodManager inputMethodManager;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_imageview:
                inputEdit.setText("");
                break;
            case R.id.back_layout:
                // Hides the keyboard using the clicked view's window token before finishing.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
                break;
            case R.id.next_step_layout:
                String value = inputEdit.getText().toString().trim();

                // An invalid nickname keeps the page open with no message, and an invalid email
                // shows a toast. Types 0, 3 and 4 return any text, including empty.
                if (editType == 1
                        && !StringFormatter.isValidUsername(value)) {
                    break;
                } else if (editType == 2
                        && !StringFormatter.isValidEmail(value)) {
                    ToastUtils.showToastRes(R.string.text_not_allow_incorrect_email);
                    break;
                }

                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);

                Intent data = new Intent();
                data.putExtra("extra_edit_value", value);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        Intent extras = getIntent();
        if (extras == null) {
            finish();
        } else {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The page title is set first; a non-empty edit title below replaces it.
            String realTitle = extras.getStringExtra("extra_page_title");
            if (!TextUtils.isEmpty(realTitle)) {
                setPrintsTitle(realTitle);
            }

            String editTitle = extras.getStringExtra("extra_edit_title");
            String editValue = extras.getStringExtra("extra_edit_old");
            // -1 means no limit; only positive limits add a length filter.
            int editLimit = extras.getIntExtra("extra_edit_limit", -1);
            editType = extras.getIntExtra("extra_edit_type", 0);

            TextView titleView = (TextView) findViewById(R.id.edit_title_tv);
            if (!TextUtils.isEmpty(editTitle)) {
                setPrintsTitle(editTitle);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(editTitle);
            } else {
                titleView.setVisibility(View.GONE);
            }
            findViewById(R.id.back_layout).setOnClickListener(this);
            setNextButton_Button(R.string.text_ok, R.color.prints_theme_new, this);

            clearButton = (ImageView) findViewById(R.id.clear_imageview);
            clearButton.setOnClickListener(this);
            inputEdit = (EditText) findViewById(R.id.edit_edittext);
            inputEdit.addTextChangedListener(new EditTextWatcher(this));
            if (editLimit > 0) {
                inputEdit.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(editLimit)
                });
                if (!TextUtils.isEmpty(editValue)) {
                    inputEdit.setText(editValue);
                    // The filter cuts an over-long old value, so the cursor is clamped. For
                    // example, a 30-character value with limit 20 shows 20 characters and puts the
                    // cursor at 20.
                    int len = editValue.length();
                    len = len > editLimit ? editLimit : len;
                    inputEdit.setSelection(len);
                }
            } else {
                if (!TextUtils.isEmpty(editValue)) {
                    inputEdit.setText(editValue);
                    inputEdit.setSelection(editValue.length());
                }
            }

            // Type 4 is a two-line field; types outside 1 to 4 keep the layout's default hint.
            if (editType == 1)
                inputEdit.setHint(R.string.text_edit_name_hint);
            else if (editType == 2)
                inputEdit.setHint(R.string.text_edit_email_hint);
            else if (editType == 4) {
                inputEdit.setSingleLine(false);
                if (!TextUtils.isEmpty(editValue)) {
                    inputEdit.setSelection(inputEdit.length());
                }
                inputEdit.setHint(R.string.text_edit_autograph_hint);
                inputEdit.setLines(2);
            } else if (editType == 3) {
                inputEdit.setHint(R.string.text_edit_levelname_hint);
            }
        }
    }

}
