/*
 * Edits one text field of a service group: type 1 edits the name with a 15-character cap, and type
 * 2 edits the description with a 300-character cap in a taller box. The type, the current text and
 * sid come from the intent. Save trims the input and sends it with type and sid through
 * ServerRequests.submitSessionAlias, which hands the reply to ServiceUpdateCallback.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.util.ToastUtils;

public class ServiceUpdateActivity extends BaseActivity {


    private EditText bodyEditText;
    private TextView changeTypeText;

    /**
     * Starts at -1 so that a missing extra fails the check in onCreate.
     */
    private int type = -1;
    private String originalBody;
    private int sid;

    private int maxLength;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_update);

        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("key_type", -1);
            originalBody = intent.getStringExtra("key_body");
            sid = intent.getIntExtra("extra_sid", -1);
        }

        // If either extra is missing, the screen closes before any view is set up.
        if(type == -1 || sid == -1) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
            return;
        }

        initTitle();
        initViews();

    }


    private void initViews() {
        bodyEditText = (EditText) findViewById(R.id.body_et);
        changeTypeText = (TextView) findViewById(R.id.change_type_tv);


        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int height = outMetrics.heightPixels;

        if (type == 1) {
            maxLength = 15;
            changeTypeText.setText(R.string.text_person_service_name);
            bodyEditText.setHint(R.string.text_person_service_name_hint);
        } else if (type == 2) {
            maxLength = 300;//300个字符
            changeTypeText.setText(R.string.text_person_service_info);
            bodyEditText.setHint(getString(R.string.text_person_put_maxlen, maxLength));
            // Type 2 makes the box a quarter of the screen height, so 480 px on a display 1920 px
            // tall.
            bodyEditText.getLayoutParams().height = height / 4;
        }

        // Set before the text, so setText runs the stored body through the filter and cuts a
        // longer value down to maxLength.
        bodyEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        if (!TextUtils.isEmpty(originalBody)) {
            bodyEditText.setText(originalBody);
            // Puts the cursor after the existing text.
            bodyEditText.setSelection(bodyEditText.getText().length());
        }
    }


    private void initTitle() {

        int titleRes = 0;
        if (type == 2) {
            titleRes = R.string.text_person_service_about_title;
        } else if (type == 1) {
            titleRes = R.string.text_person_service_name_title;
        }

        setPrintsTitle(titleRes);
        setNextButton_Button(R.string.text_ok, R.color.prints_theme_new, ServiceUpdateSaveClickListener.create(this));

        findViewById(R.id.back_layout).setOnClickListener(ServiceUpdateCancelClickListener.create(this));
    }


    final void onBackClicked(View view) {
        finish();
    }


    final void onSaveClicked(View view) {
        // Surrounding whitespace is trimmed, so input made only of spaces counts as empty and gets
        // a toast without any request.
        String body = bodyEditText.getText().toString().trim();

        if(TextUtils.isEmpty(body)) {
            ToastUtils.showToast("不能为空");
        } else{
            showDialog(R.string.text_dialog_waiting, false);
            // The trimmed text is passed twice, along with type and sid, after the waiting dialog
            // is shown.
            ServerRequests.submitSessionAlias(this, type, body, body, sid, new ServiceUpdateCallback(this), "");
        }
    }

}
