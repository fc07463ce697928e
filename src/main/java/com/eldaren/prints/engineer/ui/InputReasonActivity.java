/*
 * Collects a free-text reason and hands it back to the calling screen. The page and input titles
 * come from intent extras, and if either is empty the screen closes with an error toast. When
 * extra_need_reason is true an empty entry is refused; otherwise any text, including an empty one,
 * is returned under return_extra_reason with RESULT_OK.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.util.ToastUtils;

public class InputReasonActivity extends BaseActivity implements View.OnClickListener {

    private String pageTitle;
    private String inputTitle;
    /**
     * Defaults to false when the extra is absent, which makes the reason optional.
     */
    private boolean needReason;
    private EditText inputEd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_reason);
        Intent intent = getIntent();
        if(intent != null) {
            pageTitle = intent.getStringExtra("extra_page_title");
            inputTitle = intent.getStringExtra("extra_input_title");
            needReason = intent.getBooleanExtra("extra_need_reason", false);
        }
        // A null intent also ends up here, since both titles then stay null.
        if (TextUtils.isEmpty(pageTitle) || TextUtils.isEmpty(inputTitle)) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
        } else {
            setupViews();
        }
    }

    private void setupViews() {
        setPrintsTitle(pageTitle);
        findViewById(R.id.back_layout).setOnClickListener(this);
        setNextButton_Button(R.string.text_ok, R.color.prints_theme_new, this);
        TextView titleTV = (TextView) findViewById(R.id.reason_title_tv);
        inputEd = (EditText) findViewById(R.id.reason_desc_ed);

        titleTV.setText(inputTitle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.next_step_layout:
                String content = inputEd.getText().toString();
                if (needReason && TextUtils.isEmpty(content)) {
                    //请填写备注
                    ToastUtils.showToastRes(R.string.text_e_please_input_reason);
                } else {
                    // Only this path sets RESULT_OK; leaving through the back layout sets no
                    // result.
                    Intent intent = new Intent();
                    intent.putExtra("return_extra_reason", content);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
