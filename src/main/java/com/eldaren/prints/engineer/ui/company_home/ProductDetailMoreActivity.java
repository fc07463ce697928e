/*
 * Offers edit and delete for one product. It reads the product id and the parcelable product from
 * extras. Edit opens AddProductIntroductionActivity in mode 2 with request 1, and a successful
 * edit sets a result with extra_type 0 without finishing. Delete asks for confirmation through
 * DeleteConfirmClickListener; a reply tagged "updateOrDelProduct" sets extra_type 1 and finishes.
 * These extra_type values are what ProductDetailActivity branches on.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.company_home.ProductDetailModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

import org.json.JSONObject;

/**
 * 更多功能
 */
public class ProductDetailMoreActivity extends BaseActivity implements
        View.OnClickListener,
        ApiCallback {

    /**
     * 产品数据
     */
    private ProductDetailModel product;
    /**
     * 产品id
     */
    int productId;

    /**
     * 设置页面属性
     */
    private void initView() {
        setPrintsTitle(R.string.text_more);
        ButterKnife.bind(this);
    }

    /**
     * 控件回调
     */
    private void initListeners() {

    }

    /**
     * 获取数据
     */
    private void readIntentExtras() {
        productId = getIntent().getIntExtra("extra_product_id", 0);
        // The parcelable product is only passed on to the edit screen; this screen shows none of
        // its fields.
        product = getIntent().getParcelableExtra("extra_data");
    }

    /**
     * 编辑页面返回后的响应
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (-1 == resultCode) {
            switch (requestCode) {
                case 1:
                    // The screen stays open after an edit, so the caller receives extra_type 0
                    // only when the user leaves.
                    setResult(RESULT_OK,new Intent().putExtra("extra_type",0));
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 控件回调
     *
     * @param v
     */
    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_product_detail_more_edit:
                startActivityForResult(new Intent(getApplicationContext(), AddProductIntroductionActivity.class)
                        .putExtra("extra_mode", 2)
                        .putExtra(AddProductIntroductionActivity.EXTRA_PRODUCT_ID, productId)
                        .putExtra("extra_data", product), 1);
                break;
            case R.id.btn_product_detail_more_delete:
                ConfirmDialog confirmDialog = ConfirmDialog.create(this);
                confirmDialog.setMessage(R.string.text_product_delete_dialog).setConfirmListener(new DeleteConfirmClickListener(this, confirmDialog)).show();
                break;
            default:
                break;
        }
    }

    /**
     * 设置屏幕显示
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_more);
        initView();
        initListeners();
        // Extras are read after the views are bound; no click can arrive before onCreate ends.
        readIntentExtras();
    }

    @Override
    public void onError() {
        closeDialog();
    }

    /**
     * 处理修改或者删除的响应动作
     *
     * @param response
     * @param errorCode
     * @param errorMsg
     * @param tag
     */
    @Override
    public void onSuccess(JSONObject response, int errorCode, String errorMsg, String tag) {
        closeDialog();
        if (errorCode == 0) {
            // Only the delete reply is handled here; the edit result comes back through
            // onActivityResult instead.
            if ("updateOrDelProduct".equals(tag)) {
                //删除成功
                setResult(RESULT_OK, new Intent().putExtra("extra_type", 1));
                finish();
            }
        }
    }
}
