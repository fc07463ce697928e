/*
 * Shows a paged, pull-to-refresh list of mall goods that can be narrowed by keyword, a category
 * dropdown and a brand dropdown. onCreate reads the starting filters from the launching Intent,
 * then initViews builds the list and the two filter tabs and sends three requests: categories,
 * brands and the first goods page. Every reply comes back through onSuccess, which tells the
 * replies apart by the api name string sent with each request. Refresh, load-more, filter picks
 * and keyword search all go through requestGoodsList and share the page, isRefresh, hasMore and
 * filter-id fields. finishLoading ends each round by updating the list footer and the empty view.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.mall.adapter.GoodsListAdapter;
import com.eldaren.prints.engineer.models.MachineBrandModel;
import com.eldaren.prints.engineer.models.mall.Category;
import com.eldaren.prints.engineer.models.mall.GoodsModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.BrandSelectView;
import com.eldaren.prints.engineer.ui.view.CategoryView;
import com.eldaren.prints.engineer.ui.view.ExpandTabView;
import com.eldaren.prints.engineer.ui.view.SearchView;
import com.eldaren.prints.engineer.ui.view.XListView;
import com.eldaren.prints.engineer.ui.view.XListViewListener;
import com.eldaren.prints.engineer.util.Analytics;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.JsonUtils;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**搜索页面
 * @ClassName: GoodsListActivity
 */
public class GoodsListActivity extends MallBaseActivity implements AdapterView.OnItemClickListener, ApiCallback, XListViewListener {
    public static final String TAG3 = GoodsListActivity.class.getSimpleName();
    private InputMethodManager inputMethodManager;
    private ConfirmDialog loadingDialog;
    private XListView xListView;
    private SearchView searchView;
    private ExpandTabView expandTabView;
    private GoodsListAdapter goodsAdapter;
    /**
     * When true the next goods reply replaces goodsList, when false it is appended; initViews and
     * onRefresh set it, onLoadMore clears it.
     */
    private boolean isRefresh;
    /**
     * True when the last goods reply had any items, so a non-empty page is taken to mean another
     * may follow.
     */
    private boolean hasMore;
    private View contentLayout;
    private View emptyLayout;
    private CategoryView categoryView;
    private BrandSelectView brandView;
    private List<GoodsModel> goodsList = new ArrayList<>();
    private boolean isOnlyMode = false;
    private String keyword = null;
    private int firstCategoryId = 0;
    private int secondCategoryId = 0;
    private int thirdCategoryId = 0;
    private int activityId = 0;
    private int brandId = 0;
    /**
     * Page number sent with the next goods request; onSuccess sets it to the server's page plus
     * one, and onRefresh and search reset it to 0.
     */
    private int page = 0;
    /**
     * When set, the next search runs without the waiting dialog and its reply leaves the keyboard
     * mode alone; that reply then clears the flag.
     */
    boolean skipNextResult = false;
    /**
     * Dropdown views in tab order, category at index 0 and brand at 1; updateTabLabel hard-codes
     * those same two indices.
     */
    private ArrayList<View> filterViews = new ArrayList<View>();
    private ArrayList<String> filterTitles = new ArrayList<String>();
    private boolean isSearching = false;
    private final String searchGoodsApi = "get_search_goods_list";
    private final String subCategoryApi = "get_mall_sub_category";
    private final String brandListApi = "getMallBrandList";


    /**
     * Matches by identity, not equals, and returns -1 for a view that is not one of the tab views.
     */
    private int indexOfFilterView(View v) {
        for(int i = 0; i <this.filterViews.size(); ++i) {
            if(this.filterViews.get(i) ==v) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The reply is routed to the category branch of onSuccess by the subCategoryApi name.
     */
    private void requestSubCategory(int level, int parentId) {
        ServerRequests.updateLevelParent(this, level, parentId, this, subCategoryApi);
    }

    /**
     * Called when a brand is picked: stores the id, collapses the dropdown, retitles the brand
     * tab, then reloads from page 0 through onRefresh.
     */
    void selectBrand(int brandId, String brand) {
        this.brandId = brandId;
        this.updateTabSelection(brandView, brand);
        this.onRefresh();
    }

    private void updateTabSelection(View v, String title) {
        this.expandTabView.collapse();
        int position = this.indexOfFilterView(v);
        // A view not in filterViews gives position -1 and no title change; an unchanged title is
        // not rewritten.
        if(position >= 0 && !this.expandTabView.getTabText(position).equals(title)) {
            this.expandTabView.setTabText(title, position);
        }
    }

    /**
     * Starts a fresh keyword search: the list is cleared at once, page goes back to 0, and both
     * the category and brand ids are reset to 0 with their tabs relabeled to match.
     * secondCategoryId, thirdCategoryId and activityId are not reset and still go out with the
     * request.
     */
    void search(String keyword) {

        this.isSearching = true;
        this.keyword = keyword.trim();
        this.page = 0;
        this.goodsList.clear();
        this.firstCategoryId = 0;
        this.updateTabLabel(true);
        this.brandId = 0;
        this.updateTabLabel(false);
        requestGoodsList(!skipNextResult);
    }

    private void setSoftInputAdjust(boolean bAdjust) {
        if(bAdjust) {
            // 5 and 3 are the platform SOFT_INPUT_STATE_ALWAYS_VISIBLE and
            // SOFT_INPUT_STATE_ALWAYS_HIDDEN values, so true shows the keyboard and false hides
            // it.
            getWindow().setSoftInputMode(5);
        } else {
            getWindow().setSoftInputMode(3);
        }

    }

    void selectCategory(int categoryId, String category) {
        this.firstCategoryId = categoryId;
        this.updateTabSelection(this.categoryView, category);
        this.onRefresh();
    }

    void dismissAndFinish(View v) {
        try {
            this.loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.finish();
    }

    private void requestGoodsList(boolean isShowDialog) {
        // Pull-to-load is turned back on for every request; finishLoading turns it off again when
        // hasMore is false.
        this.xListView.setPullLoadEnable(true);
        if(isShowDialog) {
            this.showDialog(R.string.text_dialog_waiting, false);
        }

        int category1Id = 0;
        int category2Id = 0;

        // a keyword search ignores the selected category and brand filters
        if(!isSearching) {
            category1Id = firstCategoryId ;
            category2Id = brandId ;
        }

        // Cleared here so only the request made right after search() drops the filters; later
        // refresh and load-more requests use the stored ids again.
        isSearching = false;

        // brandId is passed in the category2Id argument position of searchGoods.
        ServerRequests.searchGoods(this, this.keyword, this.activityId, category1Id, this.secondCategoryId, this.thirdCategoryId, category2Id, this.page, this,searchGoodsApi);
    }

    // never consumes the touch event
    static boolean isTouchIgnored(View v, MotionEvent event) {
        return false;
    }

    void onCloseClick(View view) {
        finish();
    }

    /**
     * The search box was dismissed: the keyboard is hidden and the list goes back to all goods.
     */
    void closeSearch() {
        setSoftInputAdjust(false);
        search("");
    }

    /**
     * Moves the dropdown's checked entry and the tab text to the stored id; tab 0 is category and
     * tab 1 is brand, as added in initFilterViews.
     */
    private void updateTabLabel(boolean isCategory) {
        if(isCategory) {
            this.categoryView.setSelectValue(this.firstCategoryId);
            this.expandTabView.setTabText(this.categoryView.getCategoryName(this.firstCategoryId), 0);

        } else {
            this.brandView.setSelectValue(this.brandId);
            this.expandTabView.setTabText(this.brandView.getBrandDesc(this.brandId), 1);
        }

    }

    private void initTitleBar() {
        this.setPrintsTitle(R.string.text_mall_good_title);
        // The extra right-hand title button appears only when the Intent set extra_only.
        if(this.isOnlyMode) {
            this.setNextButton_Button(R.string.text_mall_good_title_right, R.color.prints_theme_new, GoodsListFirstClickListener.create(this));
        }

        View backLayout = this.findViewById(R.id.back_layout);
        backLayout.setOnClickListener(GoodsListSecondClickListener.create(this));
    }

    final void onBackClick(View view) {
        finish();
    }

    private void initEmptyView() {
        TextView emptyView = (TextView)this.findViewById(R.id.empty_tv);
        emptyView.setText(R.string.text_mall_goods_search_empty);
        this.findViewById(R.id.btn_reload).setVisibility(View.GONE);
    }

    private void initViews() {
        xListView = (XListView) findViewById(R.id.x_list);
        goodsAdapter = new GoodsListAdapter(this, goodsList);
        xListView.setAdapter(goodsAdapter);
        //下拉刷新加载数据
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnTouchListener(GoodsListTouchListener.getInstance());
        xListView.setOnItemClickListener(this);
        // Starts true so the first goods reply replaces the empty list rather than appending.
        isRefresh = true;
        emptyLayout = findViewById(R.id.empty_layout);
        contentLayout = findViewById(R.id.content_layout);
        searchView = (SearchView) findViewById(R.id.search_sv);
        searchView.setSearchViewListener(new GoodsListSearchListener(this));
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        // The filter views must exist before the requests below, because their replies are written
        // into categoryView and brandView.
        initFilterViews();

        // The three requests go out together and may be answered in any order; onSuccess tells
        // them apart by api name.
        this.requestSubCategory(1,-1);
        this.requestBrandList();
        this.requestGoodsList(true);
        this.showContent();
    }

    private void initFilterViews() {
        this.categoryView = new CategoryView(this,null,-1);
        this.categoryView.setOnSelectListener(GoodsListCallback.create(this));
        this.brandView = new BrandSelectView(this,null,-1);
        this.brandView.setOnSelectListener(GoodsListPageCallback.create(this));
        this.filterTitles.add(this.getString(R.string.text_mall_goods_categroy));
        this.filterViews.add(this.categoryView);
        this.filterTitles.add(this.getString(R.string.text_mall_goods_brand));
        this.filterViews.add(this.brandView);
        this.expandTabView.setTabs(this.filterTitles,this.filterViews);
    }

    private void showContent() {
        this.contentLayout.setVisibility(View.VISIBLE);
        this.emptyLayout.setVisibility(View.GONE);
        this.expandTabView.setVisibility(View.VISIBLE);
        this.xListView.setVisibility(View.VISIBLE);
    }

    final void showEmpty() {
        this.contentLayout.setVisibility(View.VISIBLE);
        this.emptyLayout.setVisibility(View.GONE);
        this.expandTabView.setVisibility(View.GONE);
        this.xListView.setVisibility(View.GONE);
    }

    private void requestBrandList() {
        // Sent through requestBannerList, but tagged with brandListApi, which is what routes the
        // reply to the brand branch of onSuccess.
        ServerRequests.requestBannerList(this, this,brandListApi);
    }

    /**
     * One dialog is created lazily and reused; its confirm button is wired to
     * GoodsListRefreshClickListener.
     */
    private void showErrorDialog() {
        if (loadingDialog == null) {
            loadingDialog = ConfirmDialog.create(this);
        }
        loadingDialog.setMessage(R.string.text_mall_error13).setConfirmListener(GoodsListRefreshClickListener.create(this));
        loadingDialog.show();
    }

    /**
     * Chooses between content and empty layout by the size of goodsList alone, so an empty result
     * shows the search-empty text set in initEmptyView.
     */
    private void updateEmptyState() {
        if(this.goodsList == null || this.goodsList.size() == 0) {
            this.contentLayout.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            this.contentLayout.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Runs after every goods reply or failure to end both pull animations; with hasMore false it
     * also disables pull-to-load and puts the footer in its end state.
     */
    public void finishLoading() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(DateUtils.formatNowTime());
        if(!hasMore) {
            xListView.setPullLoadEnable(false);
            xListView.getFooterView().setState(3, "123");
        }

        updateEmptyState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 111 is the request code used when opening goods detail in onItemClick; when detail also
        // answers 111, its data goes back to this screen's caller as RESULT_OK and this screen
        // closes.
        if(resultCode == 111 && requestCode == 111) {
            this.setResult(RESULT_OK,data);
            this.finish();
        }
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        LogUtils.logInfo(TAG3, "onBackPressed");
        // When collapse() returns true the back press only closes the dropdown; when it returns
        // false the screen finishes.
        if(!this.expandTabView.collapse()) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_goods_list);
        this.inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        Intent i = this.getIntent();
        // Intent filters are read before initViews because initViews sends the first goods request
        // with them; missing extras leave each id at 0, the id also given to the leading
        // all-entries built in onSuccess.
        if(i != null) {
            this.firstCategoryId = i.getIntExtra("extra_fstid", 0);
            this.secondCategoryId = i.getIntExtra("extra_sndid", 0);
            this.activityId = i.getIntExtra("extra_actid", 0);
            this.brandId = i.getIntExtra("extra_brandid", 0);
            this.isOnlyMode = i.getBooleanExtra("extra_only", false);
        }

        this.initEmptyView();
        this.initTitleBar();
        this.initViews();
    }

    @Override
    public void onError() {
        // hasMore and page are left as they were, so a later load-more asks for the same page
        // again.
        this.closeDialog();
        this.finishLoading();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsModel item = (GoodsModel)parent.getAdapter().getItem(position);
        if(item != null) {
            Analytics.onEvent(this, "custom_mall_goods_detail_search_count");
            Navigator.startGoodsDetail(this, true, 111, item.getPart_id(), 0, this.isOnlyMode, false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(JSONObject object, int code, String message, String apiName) {

        // Code 0 is success, and the api name decides which list the payload fills.
        if(code == 0) {

            if(searchGoodsApi.equals(apiName)) {
                closeDialog();
                if(!this.skipNextResult) {
                    this.setSoftInputAdjust(false);
                } else {
                    this.skipNextResult = false;
                }

                List goods = null;

                try {
                    if(object.has("part_list")) {
                        Gson gson = new Gson();
                        // A missing part_list or a JSON exception leaves goods null, which is
                        // handled the same as an empty page.
                        goods = gson.fromJson(object.get("part_list").toString(), new GoodsListGoodsTypeToken(this).getType());

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Example: a reply with page 2 makes the next load-more ask for page 3; a reply
                // without a page field gives 1.
                this.page = JsonUtils.getIntFromJson(object, "page", 0);
                ++this.page;

                if(this.isRefresh) {
                    this.goodsList.clear();
                }

                // hasMore follows only whether this reply had items, so the end of the list is
                // found by one extra request that returns none.
                if(goods != null && !goods.isEmpty()) {
                    this.hasMore = true;
                    this.goodsList.addAll(goods);
                } else {
                    this.hasMore = false;
                }
                this.goodsAdapter.setGoods(goodsList);
                this.showContent();
                this.finishLoading();

            } else if(subCategoryApi.equals(apiName)) {

                List categoryList = new ArrayList();

                try {
                    if(object.has("curlvl")) {
                        Gson gson = new Gson();
                        // Gson returns null for a JSON null, and in that case the all-entry step
                        // below is skipped.
                        categoryList = gson.fromJson(object.get("curlvl").toString(), new GoodsListCategoryTypeToken(this).getType());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(categoryList != null) {
                    // An entry with id 0 is put first so choosing it sets firstCategoryId back to
                    // 0; the tab is then relabeled from the current id, which may have come from
                    // the Intent.
                    Category allCategory = new Category();
                    allCategory.setCurname(getString(R.string.text_mall_goods_categroy));
                    allCategory.setCurid(0);
                    categoryList.add(0, allCategory);
                    this.categoryView.setData(categoryList);
                    this.updateTabLabel(true);
                }

            } else if(brandListApi.equals(apiName)) {

                List list = new ArrayList();

                try {
                    if(object.has("part_brand_list")) {
                        Gson gson = new Gson();
                        list = gson.fromJson(object.get("part_brand_list").toString(), new GoodsListBrandTypeToken(this).getType());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(list != null) {
                    // Same as for categories: a leading brand entry with code 0 clears the brand
                    // filter when chosen.
                    MachineBrandModel allBrand = new MachineBrandModel();
                    allBrand.setBrand_desc(getString(R.string.text_mall_goods_brand));
                    allBrand.setBrand_code(0);
                    list.add(0, allBrand);
                    this.brandView.setData(list);
                    this.updateTabLabel(false);
                }

            }

        } else {

            // A failed goods request still has to close the dialog and stop the pull animations;
            // hasMore is forced false so load-more stops requesting.
            if(searchGoodsApi.equals(apiName)) {
                this.closeDialog();
                this.hasMore = false;
                this.finishLoading();
            }

            // These messages run for failures of any of the three apis: -1 and -3 get their own
            // toast and dialog, every other code the generic server-error toast.
            if(code == -1) {
                ToastUtils.showToastRes(R.string.text_mall_error1);
            }else if (code == -3) {
                showErrorDialog();
           } else {
                ToastUtils.showToastRes(R.string.text_server_error);
            }

        }

    }

    @Override
    public void onRefresh() {
        // Pull-down and filter changes restart from page 0 and replace the list, without the
        // waiting dialog.
        this.isRefresh = true;
        this.page = 0;
        this.requestGoodsList(false);
        this.xListView.getFooterView().setState(4, "");
    }

    @Override
    public void onLoadMore() {
        // isRefresh false makes the reply append; with no more pages no request is sent and the
        // animation is stopped at once.
        this.isRefresh = false;
        if(this.hasMore) {
            this.requestGoodsList(false);
        } else {
            this.xListView.getFooterView().setState(3, "123");
            this.finishLoading();
        }

    }

}
