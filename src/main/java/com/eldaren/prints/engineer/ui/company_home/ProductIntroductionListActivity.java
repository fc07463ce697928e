/*
 * Shows a company's products as a paged, pull-to-refresh list, and opens the add screen and the
 * detail screen from it. onCreate builds the views, reads the company id, sizes the adapter's
 * cells and starts the first load. Every load (first, refresh or more) goes through refreshList to
 * ServerRequests with the cursor lastSeq. The answer comes back to onSuccess or onError under the
 * tag getProductIntroductionList. The fields refreshing, hasMore and lastSeq carry the paging
 * state between these calls, and finishLoading closes each round.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.util.TypedValue;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter2.ProductAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.company_home.ProductModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.XListView;
import com.eldaren.prints.engineer.ui.view.XListViewListener;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductIntroductionListActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback, XListViewListener {

    @BindView(R.id.xlistview)
    XListView mListView;

    private List<ProductModel> products;
    private ProductAdapter adapter;
    /**
     * True when the next response replaces the list (first load or pull-to-refresh); false when
     * onLoadMore asks for a further page to append.
     */
    private boolean refreshing;
    /**
     * Set true whenever a page brings at least one item and false when a page is empty, so the end
     * of the list is found only by one extra request that comes back empty.
     */
    private boolean hasMore;
    /**
     * Paging cursor sent with each request: 0 for the first page, otherwise the seq of the last
     * product already loaded.
     */
    private int lastSeq;
    private int companyId;
    /**
     * myCompany and isPower are both read from every successful response, and refreshAdapter shows
     * the add-product button only when both are true.
     */
    private boolean myCompany;
    private boolean isPower;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_introduction_list);
        initViews();
        initExtra();
        initData();
    }

    private void initViews() {
        setPrintsTitle(R.string.text_product_introduce_title);
        ButterKnife.bind(this);
        // Loading more starts off. refreshList turns it on before each request, and finishLoading
        // turns it off again once a page comes back empty.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnTouchListener(IntroductionTouchListener.getInstance());
    }

    private void initExtra() {

    }

    private void initData() {
        companyId = getIntent().getIntExtra("extra_company_id", 0);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Cell width is the screen width minus twice 20dp and twice 10dp, split three ways. For
        // example, a 1080px screen at density 3 gives (1080 - 120 - 60) / 3 = 300.
        int top = ScreenUtils.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 20.0F) * 2;
        int mid = ScreenUtils.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 10.0F) * 2;
        int type = (screenWidth - top - mid) / 3;
        products = new ArrayList<>();
        adapter = new ProductAdapter(this, products);
        adapter.setType(type);
        mListView.setAdapter(adapter);
        // The first load counts as a replace, so onSuccess clears the still-empty list instead of
        // appending to it.
        refreshing = true;
        refreshList();
    }

    private void requestList() {
        ServerRequests.queryCompanyMessages(this, companyId, lastSeq, this, "getProductIntroductionList");
    }

    @BindView(R.id.empty_layout)
    View empty_layout;

    private void updateEmptyState() {
        if (products == null || products.size() == 0) {
            empty_layout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            empty_layout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshList() {
        if (mListView != null) {
            mListView.setPullLoadEnable(true);
        }
        showDialog(getString(R.string.text_dialog_waiting), false);
        requestList();
    }

    /**
     * Called after each parsed response, so the button follows the latest flags. The button is
     * only ever added here, never removed.
     */
    public void refreshAdapter() {
        adapter.setProducts(products);
        if (isPower && myCompany) {
            setNextButton_Image(R.mipmap.icon_new_product, IntroductionClickListener.create(this));
        }
    }

    @Override
    public void onSuccess(JSONObject json, int errCode, String errMsg, String tag) {
        closeDialog();
        LogUtils.logVerbose("xxx", json.toString());
        if (errCode == 0) {
            if ("getProductIntroductionList".equals(tag)) {
                try {
                    // getInt throws JSONException when a key is missing. The catch then leaves
                    // products and hasMore as they were, and finishLoading still runs.
                    int my = json.getInt("my_company");
                    myCompany = my == 1;
                    int p = json.getInt("is_power");
                    isPower = p == 1;
                    Gson gson = new Gson();
                    List<ProductModel> ps = gson.fromJson(json.getString("list"), new ProductListTypeToken(this).getType());
                    // Cleared only after the new page has parsed, so a failed refresh keeps the
                    // old rows on screen.
                    if (refreshing) {
                        products.clear();
                    }
                    if (ps == null || ps.size() <= 0) {
                        hasMore = false;
                    } else {
                        products.addAll(ps);
                        hasMore = true;
                    }
                    updateEmptyState();
                    refreshAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs for every response, including non-zero errCode and other tags, so the refresh
        // header and load footer always stop.
        finishLoading();
    }

    @Override
    public void onError() {
        closeDialog();
        finishLoading();
        // After a failed request the empty layout shows only if nothing was loaded before.
        updateEmptyState();
    }

    /**
     * Returns false, so a touch passed here is never consumed and the list keeps its normal
     * scrolling and clicks.
     */
    static boolean onListTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        // Resetting the cursor makes the request fetch the first page again. onSuccess then clears
        // the old rows because refreshing is true.
        lastSeq = 0;
        refreshList();
        mListView.getFooterView().setState(4, "");
    }

    @Override
    public void onLoadMore() {
        LogUtils.logVerbose("xxx", "onLoadMore");
        refreshing = false;
        if (hasMore) {
            if (products != null && products.size() > 0) {
                // The cursor becomes the seq of the last row shown. For example, rows with seq 9,
                // 7, 5 send lastSeq 5 for the next page.
                lastSeq = products.get(products.size() - 1).getSeq();
            } else {
                lastSeq = 0;
            }
            refreshList();
        } else {
            // With no further pages, no request is sent and the round is closed at once.
            mListView.getFooterView().setState(3, "123");
            finishLoading();
        }
    }

    public void finishLoading() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(DateUtils.formatNowTime());
        // Turns load-more off once an empty page has been seen. A later refresh turns it back on
        // through refreshList.
        if (!hasMore) {
            mListView.setPullLoadEnable(false);
            mListView.getFooterView().setState(3, "123");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The add screen (request code 1) and the detail screen (request code 2) both reload from
        // the first page when they return RESULT_OK. Other results leave the list as it is.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    onRefresh();
                    break;
                case 2:
                    onRefresh();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.back_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    final void openAddProduct(View v) {
        // Opens the add screen with extra_mode 1 and request code 1, so a successful add triggers
        // onRefresh in onActivityResult.
        startActivityForResult(new Intent(getApplicationContext(), AddProductIntroductionActivity.class).putExtra("extra_mode", 1), 1);
    }

    @OnItemClick(R.id.xlistview)
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.logInfo("ProductIntroductionList", "onItemClick");
        // Position 0 is skipped as the list's header row. The item is then read through the
        // parent's adapter with the same position, not from products directly.
        if (position - 1 >= 0) {
            ProductModel product = (ProductModel) parent.getAdapter().getItem(position);
            if (product != null) {
                startActivityForResult(new Intent(getApplicationContext(), ProductDetailActivity.class)
                        .putExtra("extra_company_id", companyId)
                        .putExtra("extra_product_id", product.getId()), 2);
            }
        }
    }
}
