/*
 * Shows one product's details. onCreate reads the company and product ids, and initView adds the
 * "more" menu only when that company is the current user's. It also sizes the image carousel
 * before loadProductDetail queries under the tag "getProductDetail". onSuccess parses the "info"
 * field into product, fills the text fields and carousel, and updateEmptyState swaps between the
 * body and an empty layout with a reload button. When the more screen returns with request 1, the
 * page either queries again after an edit or finishes after a delete, and it sets RESULT_OK for
 * its own caller in both cases.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.company_home.ProductDetailModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.PrintsAutoPlay;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.DeviceInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情
 *
 * @see #bindProduct(ProductDetailModel)
 */
public class ProductDetailActivity extends BaseActivity implements
        View.OnClickListener,
        ApiCallback {
    /**
     * 产品id
     */
    int productId;
    /**
     * 产品数据
     */
    ProductDetailModel product;
    /**
     * 轮播控件
     */
    @BindView(R.id.view_auto_play)
    PrintsAutoPlay mAutoPlay;
    /**
     * 名字
     */
    @BindView(R.id.tv_product_detail_name)
    TextView mTvName;
    /**
     * 供应商名字
     */
    @BindView(R.id.tv_product_detail_provider)
    TextView mTvProvider;
    /**
     * 简介
     */
    @BindView(R.id.tv_product_detail_introduce)
    TextView mTvIntroduce;
    /**
     * 公司id
     */
    private int companyId;
    /**
     * 空布局
     */
    @BindView(R.id.empty_layout)
    View empty_layout;
    /**
     * 空布局提示文字
     */
    @BindView(R.id.empty_tv)
    TextView empty_tv;

    @BindView(R.id.ll_body)
    View ll_body;

    /**
     * 刷新数据
     * @param view
     */
    void onReloadClick(View view) {
        loadProductDetail();
    }

    /**
     * 预览图片
     *
     * @param view
     * @param position
     */
    final void viewImage(View view, int position) {
        List<String> pic = product.getPic();
        if (pic == null) {
            return;
        }
        if (pic.size() == 0) {
            return;
        }

        // The picture list is copied into an array, the form the image viewer takes.
        String[] dest = new String[pic.size()];

        for (int i = 0; i < pic.size(); i++) {
            dest[i] = pic.get(i);
        }
        // The position is treated as one-based: position 3 opens index 2, while 0 and 1 both open
        // index 0.
        int i = 0;
        if (position > 0) {
            i = position - 1;
        }
        Navigator.startViewImageArray(this, getString(R.string.text_view_image), dest, i, true);
    }

    /**
     * 设置页面属性,控件属性
     */
    private void initView() {

        setPrintsTitle(R.string.text_product_detail_title);
        UserModel userModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        if (userModel != null) {
            int id = userModel.getCompanyid();
            // The "more" menu, which leads to edit and delete, is offered only for products of the
            // user's own company.
            if (companyId == id) {
                setNextButton_Image(R.drawable.icon_work_more_selector, new OpenProductMoreClickListener(this));
            }
        }
        // Binding must come before mAutoPlay is used below.
        ButterKnife.bind(this);

        mAutoPlay.setDefaultImage(R.mipmap.icon_mall_goods_detail_banner);
        //设置轮播图大小
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAutoPlay.getLayoutParams();
        // The height is three quarters of the screen width, multiplied before dividing in integer
        // math; a width of 1080 gives 810 pixels.
        layoutParams.height = DeviceInfo.getDisplayMetrics(this).widthPixels * 3 / 4;
        mAutoPlay.setLayoutParams(layoutParams);
        //设置轮播图响应动作
        mAutoPlay.setPrintsOnClickListener(ProductItemClickListener.create(this));
    }

    /**
     * 控件回调
     */
    private void initListeners() {

    }

    /**
     * 获取产品详情
     */
    private void loadProductDetail() {
        showDialog(getString(R.string.text_dialog_waiting), false);
        ServerRequests.queryCompanyProduct(this, companyId, productId, this, "getProductDetail");
    }

    /**
     * 更新空状态
     */
    public void updateEmptyState() {
        if (product == null) {
            // The reload button is wired each time the empty state appears and calls
            // loadProductDetail again.
            findViewById(R.id.btn_reload).setOnClickListener(ProductEditClickListener.create(this));
            ll_body.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
            // The message depends on whether the network is available at the moment the empty
            // state is shown.
            if (DeviceInfo.isNetworkAvailable(this))
                empty_tv.setText(R.string.text_no_body_tv1);
            else
                empty_tv.setText(R.string.text_no_body_tv2);
        } else {
            ll_body.setVisibility(View.VISIBLE);
            empty_layout.setVisibility(View.GONE);
        }
    }


    /**
     * 绑定产品数据
     *
     * @param data
     */
    public void bindProduct(ProductDetailModel data) {
        if (data != null) {
            mTvName.setText(data.getName());
            mTvProvider.setText(data.getC_name());
            mTvIntroduce.setText(data.getIntroduce());
            //加载轮播图片
            if (data.getPic() != null && !data.getPic().isEmpty()) {
                String[] url = data.getPic().toArray(new String[data.getPic().size()]);
                mAutoPlay.setImagesUrl(url);
            } else {
                // With no pictures the carousel still gets a one-entry array holding an empty URL.
                String[] url = new String[]{""};
                mAutoPlay.setImagesUrl(url);
            }
            mAutoPlay.startPlay();
        }
    }

    /**
     * 更多页面返回后的处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is the value of RESULT_OK, so cancelled returns are ignored.
        if (-1 == resultCode) {
            switch (requestCode) {
                case 1:
                    setResult(RESULT_OK);
                    // ProductDetailMoreActivity returns extra_type 0 after an edit and 1 after a
                    // delete. This re-query shows no waiting dialog.
                    if (data.getIntExtra("extra_type", 0) == 0) {
                        //编辑成功
                        ServerRequests.queryCompanyProduct(this, companyId, productId, this, "getProductDetail");
                    } else {
                        //删除成功
                        finish();
                    }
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
            default:
                break;
        }
    }

    /**
     * 设置属性,数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        // Missing extras default both ids to 0, and the query is still sent with them.
        companyId = getIntent().getIntExtra("extra_company_id", 0);
        productId = getIntent().getIntExtra("extra_product_id", 0);

        initView();
        initListeners();
        loadProductDetail();//获取产品详情
    }

    /**
     * 销毁页面
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The carousel is stopped here, after super.onDestroy, whenever binding produced it.
        if (mAutoPlay != null) {
            mAutoPlay.stopPlay();
        }
    }

    @Override
    public void onError() {
        closeDialog();
        updateEmptyState();
    }

    /**
     * 绑定数据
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
            if ("getProductDetail".equals(tag)) {
                try {
                    // If "info" is missing the JSONException is caught; product and the layouts
                    // are then left as they were.
                    product = new Gson().fromJson(response.getString("info"), new ProductDetailTypeToken(this).getType());
                    bindProduct(product);
                    updateEmptyState();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Any non-zero errorCode shows either the empty layout or the body, depending on
            // whether a product was loaded before.
            updateEmptyState();
        }
    }

}
