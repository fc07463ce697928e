/*
 * Lets the user edit a company's introduction. onCreate takes the id, name and current
 * introduction from the extras CompanyHomeActivity sends, shows the name and prefills the text
 * field. Saving trims the text and rejects empty or unchanged input with a toast; otherwise it
 * asks for confirmation. The dialog's listener then calls updateAbout, which sends the new text,
 * with the reply handled by CompanySetCallback.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.util.ToastUtils;

/**
 * 编辑公司
 */
public class CompanyHomeSetActivity extends BaseActivity {
    /**
     * 企业名称
     */
    @BindView(R.id.tv_cname)
    TextView mTvCname;

    /**
     * 企业介绍
     */
    @BindView(R.id.et_c_about)
    EditText mEtAbout;
    /**
     * 企业id
     */
    private int companyId;
    /**
     * 企业介绍
     */
    private String aboutText;
    /**
     * 企业名称
     */
    private String companyName;

    /**
     * 更新企业简介
     *
     * @param view
     */
    final void onSaveClick(View view) {
        // Trimming means "  abc " is saved as "abc", and whitespace-only input counts as empty.
        String newAbout = mEtAbout.getText().toString().trim();
        if (TextUtils.isEmpty(newAbout)) {
            ToastUtils.showToastRes(R.string.text_set_null_toast);
        } else {
            // The comparison is against the text received at launch; when that extra was absent
            // aboutText is null and equals returns false, so any non-empty text proceeds.
            if (newAbout.equals(aboutText)) {
                ToastUtils.showToastRes(R.string.text_set_toast1);
            } else {
                ConfirmDialog dialog = ConfirmDialog.create(this);
                dialog.setMessage(R.string.text_really_update).setConfirmListener(SetActivityDialogClickListener.create(this, newAbout, dialog)).show();
            }
        }

    }

    /**
     * 更新企业简介(数据请求)
     *
     * @param about
     * @param dialog
     * @param view
     */
    final void updateAbout(String about, ConfirmDialog dialog, View view) {
        showWaitingDailog(true);
        // The waiting dialog opened here has to be closed by the reply's handler, since this
        // activity has no onSuccess of its own.
        ServerRequests.updateCompanyIntro(this, companyId, about, new CompanySetCallback(this), "");
        dialog.dismiss();
    }

    /**
     * 返回页面
     *
     * @param view
     */
    final void onBackClick(View view) {
        finish();
    }

    /**
     * 设置页面属性,获取数据,设置标题/控件属性
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_home_set);
        // Without an Intent the id stays 0 and the name and introduction stay null.
        if (getIntent() != null) {
            companyId = getIntent().getIntExtra("key_c_id", 0);
            aboutText = getIntent().getStringExtra("key_c_about");
            companyName = getIntent().getStringExtra("key_c_name");
        }
        // Binding comes before the setText calls below, which need the bound views.
        ButterKnife.bind(this);
        findViewById(R.id.back_layout).setOnClickListener(SetActivityBackClickListener.create(this));
        setPrintsTitle(R.string.text_edit);
        mTvCname.setText(companyName);
        mEtAbout.setText(aboutText);
        setNextButton_Button(R.string.text_save, SetActivitySaveClickListener.create(this));
        // Taps on the root view go to a single shared CloseClickListener instance.
        findViewById(R.id.root).setOnClickListener(CloseClickListener.getInstance());

    }

}
