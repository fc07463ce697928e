/*
 * Edits a brand's introduction text and submits it to the server. The brand id comes from the
 * "extra_mf_id" extra; when it is missing, an error toast is shown and the screen closes. Any
 * existing text pre-fills the editor with the cursor at its end. The OK button trims the text,
 * refuses an empty value, and otherwise calls submitFactoryLogo with the brand id, null and the
 * text, and BrandInfoEditCallback receives the response.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.util.ToastUtils;

/**
 * ClassName: BrandInfoEditActivity
 * Description: 品牌介绍编辑页面
 */
public class BrandInfoEditActivity extends BaseActivity {
    private int brandId;
    private EditText infoEdit;
    private String currentInfo;

    private void initViews() {
        findViewById(R.id.back_iv).setOnClickListener(BrandInfoSaveClickListener.create(this));
        setPrintsTitle(R.string.text_brand_introduce_edit);
        infoEdit = (EditText) findViewById(R.id.info_et);
        if (!TextUtils.isEmpty(currentInfo)) {
            infoEdit.setText(currentInfo);
            infoEdit.setSelection(currentInfo.length());
        }
        setNextButton_Button(R.string.text_ok, R.color.prints_theme_new, BrandInfoEditClickListener.create(this));
    }

    final void onSaveClick(View v) {
        String info = infoEdit.getText().toString().trim();
        if (TextUtils.isEmpty(info)) {
            ToastUtils.showToastRes(R.string.text_can_not_null);
        } else {
            showDialog(R.string.text_dialog_waiting, false);
            ServerRequests.submitFactoryLogo(this, brandId, null, info, new BrandInfoEditCallback(this), "");
        }
    }

    final void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_info_edit);
        Intent intent = getIntent();
        if (intent != null) {
            brandId = intent.getIntExtra("extra_mf_id", -1);
            currentInfo = intent.getStringExtra("extra_info");
        }
        // finish() only schedules closing, so initViews below still runs.
        if (brandId == -1) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            this.finish();
        }
        initViews();
    }
}
