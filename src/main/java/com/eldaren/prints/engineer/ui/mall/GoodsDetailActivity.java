/*
 * Shows one mall part's detail page and lets the user add it, recommend it to a company or share
 * it. onCreate reads the intent extras and binds the views; every onResume asks the server for the
 * part again, and onSuccess parses the "part_info" object into the shared goods field.
 * bindGoodsData then fills the rows, shows or hides them, and ends by building the looping picture
 * banner. The goods field stays null until the first detail response arrives, yet the add button,
 * recommend confirmation and share results all read it. Server replies come back through onSuccess
 * or onError and are routed by their action tag.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.message.MessageDispatcher;
import com.eldaren.prints.engineer.models.CompanyModel;
import com.eldaren.prints.engineer.models.chat.ExtModel;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.models.mall.ActionModel;
import com.eldaren.prints.engineer.models.mall.GoodsModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.AutoLineLayout;
import com.eldaren.prints.engineer.ui.view.PurchaseNoteHelper;
import com.eldaren.prints.engineer.ui.view.UpDwonNumView;
import com.eldaren.prints.engineer.ui.view.viewpager.InfiniteLoopViewPager;
import com.eldaren.prints.engineer.ui.view.viewpager.InfinitePagerAdapter;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.DeviceInfo;
import com.eldaren.prints.engineer.util.ShareHelper;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailActivity extends MallBaseActivity implements View.OnClickListener, ApiCallback {

    public static final String TAG2 = GoodsDetailActivity.class.getSimpleName();
    /**
     * Intent key for the part id; a missing value leaves goodsId at 0, and onCreate then finishes
     * the screen.
     */
    public static String EXTRA_ID = "extra_id";
    /**
     * Intent key read into trbId; nothing else in this class uses that value.
     */
    public static String EXTRA_TRB_ID = "extra_trbid";

    private ImageView salesIv;
    private TextView vipTv;
    private TextView promPriceTv;
    private TextView priceTv;
    private InfiniteLoopViewPager viewPager;
    private TextView guaranteeTv;
    private LinearLayout dotLayout;

    /**
     * Gets the part's avatar in bindGoodsData, then is made visible and animated by
     * playCartAnimation.
     */
    ImageView cartAnimIconIv;

    /**
     * Null when there is only one picture; otherwise holds one ImageView per picture, rebuilt by
     * initDots.
     */
    ImageView[] dotViews;

    /**
     * Replaced each time setupBanner runs, so every detail response gets a fresh adapter.
     */
    private InfinitePagerAdapter loopAdapter;
    /**
     * Null until a detail response parses; each later response overwrites it, along with the
     * changes made by recommendParts and the add button.
     */
    GoodsModel goods;

    private ConfirmDialog confirmDialog;

    /**
     * Created during view setup, before the first onResume, which calls refresh on it.
     */
    PurchaseNoteHelper purchaseNoteHelper;

    /**
     * From the "extra_avialable" extra; when true, view setup hides the goods_layout_5 section and
     * calls hideNextButton.
     */
    private boolean available;
    /**
     * Set by showRecommendDialog and read by recommendParts only after the user confirms.
     */
    private int recommendCompanyId;
    /**
     * Loaded on first use and reused for later add-button presses.
     */
    private Animation cartAnim;

    private TextView devNameTv;
    private TextView goodsNumTv;
    private TextView companyTv;
    private TextView standardTv;
    private TextView weightTv;
    private TextView changeTv;
    private TextView installDesTv;
    private TextView salesTv;
    private ImageView salesHead;
    private AutoLineLayout devicesGv;
    private UpDwonNumView buyNumView;
    private Button addShoppingBtn;

    private View devicesLayout;
    private View standardLayout;
    private View weightLayout;
    private View timeLayout;
    private View installLayout;
    private View goodsLayout3;
    private TextView alert1Tv;
    private TextView alert3Tv;
    private TextView alert2Tv;
    private View alertLine;
    private View devicesLine;
    private View standardLine;
    private View weightLine;

    private View shareTv;


    /**
     * Zero serves three roles here: "not given" for ids, the largest rejected buy quantity, and
     * the success code in onSuccess.
     */
    private final int DEFAULT_STATE = 0;
    private int goodsId = DEFAULT_STATE;
    private int trbId = DEFAULT_STATE;
    /**
     * Chooses what the add button does: local check plus animation when true, or handing the goods
     * back to the caller when false.
     */
    private boolean onlyMode = false;
    int buyNum = DEFAULT_STATE;

    /**
     * Action tags go to ServerRequests and come back in onSuccess, which uses them to tell the
     * replies apart.
     */
    private final String DETAIL_ACTION = "get_goods_detail_list";
    private final String ADD_ACTION = "addGoodsToPurchaseNote";
    private final String RECOMMEND_ACTION = "recommend_parts";

    /**
     * Despite its name, sets the title, wires the back button and creates the purchase note
     * helper. It is called at the start of unregisterFinishReceiver.
     */
    private void registerFinishReceiver() {
        setPrintsTitle(R.string.text_mall_goods_detail_title);
        findViewById(R.id.back_layout).setOnClickListener(this);

        purchaseNoteHelper = new PurchaseNoteHelper(this);
    }

    private void showRecommendDialog(int id, String name) {
        // One dialog is created lazily and reused for every company the user picks.
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog.create(this);
        }

        confirmDialog.setTitle(R.string.text_mall_part_recommend).setMessage(
                getString(R.string.text_mall_part_recommend_msg, name)).setConfirmListener(
                view -> recommendParts(view)).show();
        // Stored after show(); the confirm listener reads it only when tapped, so it already holds
        // this company's id by then.
        recommendCompanyId = id;
    }

    /**************************************
     * intent
     *****************************************/
    private void readIntentExtras(final Intent intent) {
        // A null intent keeps all defaults, so goodsId stays 0 and onCreate closes the screen.
        if (intent != null) {
            goodsId = intent.getIntExtra(EXTRA_ID, DEFAULT_STATE);
            trbId = intent.getIntExtra(EXTRA_TRB_ID, DEFAULT_STATE);
            onlyMode = intent.getBooleanExtra("extra_only", false);
            available = intent.getBooleanExtra("extra_avialable", false);
        }
    }

    /**
     * Sends the current part, with the chosen quantity, as a one-item list to the company picked
     * earlier; the reply arrives in onSuccess under RECOMMEND_ACTION.
     */
    void recommendParts(View view) {
        // Any exception from dismissing the dialog is printed and ignored, so the request is still
        // sent.
        try {
            confirmDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The waiting dialog is closed by onSuccess or onError when the reply arrives.
        showDialog(R.string.text_dialog_waiting, false);
        List<GoodsModel> goodses = new ArrayList<>();
        // This overwrites the num field of the shared goods object with the picker value.
        goods.setNum(buyNumView.getNum());
        goodses.add(goods);
        ServerRequests.submitPartList(this, recommendCompanyId, 2, goodses, "", 0, 0, 0, 0, this, RECOMMEND_ACTION);
    }

    /**
     * Despite its name, performs all view lookup and click wiring. It must run after
     * setContentView and after readIntentExtras, because it reads the available flag.
     */
    private void unregisterFinishReceiver() {
        registerFinishReceiver();

        devNameTv = (TextView) findViewById(R.id.dev_name_tv);
        priceTv = (TextView) findViewById(R.id.price_tv);
        promPriceTv = (TextView) findViewById(R.id.prom_price_tv);
        goodsNumTv = (TextView) findViewById(R.id.goods_num_tv);
        companyTv = (TextView) findViewById(R.id.company_tv);
        standardTv = (TextView) findViewById(R.id.standard_tv);
        weightTv = (TextView) findViewById(R.id.weight_tv);
        guaranteeTv = (TextView) findViewById(R.id.guarantee_tv);
        changeTv = (TextView) findViewById(R.id.change_tv);
        installDesTv = (TextView) findViewById(R.id.install_des_tv);
        salesTv = (TextView) findViewById(R.id.sales_tv);
        vipTv = (TextView) findViewById(R.id.vip_tv);
        alert1Tv = (TextView) findViewById(R.id.alert_1_tv);
        alert2Tv = (TextView) findViewById(R.id.alert_2_tv);
        alert3Tv = (TextView) findViewById(R.id.alert_3_tv);

        salesHead = (ImageView) findViewById(R.id.sales_head);

        salesIv = (ImageView) findViewById(R.id.sales_iv);
        devicesGv = (AutoLineLayout) findViewById(R.id.devices_gv);
        buyNumView = (UpDwonNumView) findViewById(R.id.buy_num_udnv);
        addShoppingBtn = (Button) findViewById(R.id.add_shopping);
        addShoppingBtn.setOnClickListener(this);
        devicesLayout = findViewById(R.id.devices_layout);
        standardLayout = findViewById(R.id.standard_layout);
        weightLayout = findViewById(R.id.weight_layout);
        installLayout = findViewById(R.id.install_layout);
        timeLayout = findViewById(R.id.time_layout);
        goodsLayout3 = findViewById(R.id.goods_layout_3);
        cartAnimIconIv = (ImageView) findViewById(R.id.cart_anim_icon_iv);

        alertLine = findViewById(R.id.alert_line);
        devicesLine = findViewById(R.id.devices_line);
        standardLine = findViewById(R.id.standard_line);
        weightLine = findViewById(R.id.weight_line);


        shareTv = findViewById(R.id.share_tv);
        shareTv.setOnClickListener(this);

        dotLayout = (LinearLayout) findViewById(R.id.dot_layout);

        viewPager = (InfiniteLoopViewPager) findViewById(R.id.viewpager);
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // Keeps the banner at a 4:3 ratio. For example, a width of 1080 px gives 1080 * 3 / 4 =
        // 810 px of height.
        params.height = DeviceInfo.getDisplayMetrics(this).widthPixels * 3 / 4;
        viewPager.setLayoutParams(params);
        // The listener is given this activity, as the banner adapter is later.
        viewPager.addOnPageChangeListener(new GoodsDetailPageChangeListener(this));

        // Only reads available, so readIntentExtras must run before this method.
        if (available) {
            findViewById(R.id.goods_layout_5).setVisibility(View.GONE);
            hideNextButton();
        }
    }

    /***************************************
     * UI bind
     ********************************************/
    private void setupPictures() {
        // With at least one picture, builds the dots. With a null or empty array, puts in one
        // empty string so the banner has a page to show, and turns off swiping and looping.
        if (goods != null) {
            if (goods.getPic() != null && goods.getPic().length > 0) {
                initDots();
            } else {
                goods.setPic(new String[]{""});
                if (viewPager != null) {
                    viewPager.setEnabled(false);
                    viewPager.disableInfinite();
                }
            }
        }
    }

    /**
     * Clears old dots first because this runs again on every detail response. For example, three
     * pictures give three padded ImageViews, while one picture gives none. No drawable is set on
     * the dots here.
     */
    private void initDots() {
        dotLayout.removeAllViews();
        if (goods.getPic().length == 1) {
            dotViews = null;
        } else {
            dotViews = new ImageView[goods.getPic().length];

            for (int i = 0; i < goods.getPic().length; i++) {
                ImageView dotIv = new ImageView(this);
                dotIv.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                dotIv.setPadding(
                        getResources().getDimensionPixelOffset(R.dimen.prints_image_view_margin_5), 0,
                        getResources().getDimensionPixelOffset(R.dimen.prints_image_view_margin_5), 0);
                dotViews[i] = dotIv;
                dotLayout.addView(dotViews[i]);
            }
        }
    }

    /**************************************
     * Request goods detail from server
     *****************************************/
    private void requestGoodsDetail() {

        // Called from onResume, so the page is fetched and bound again every time it comes back to
        // the front.
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.queryPartDetail(this, goodsId, this, DETAIL_ACTION);
    }

    /*************************************
     * Check buy num and animate
     *********************************/
    private void checkBuyNumAndAnimate() {
        // The value is kept in buyNum. For example, 0 shows an error toast, while 2 starts the
        // cart animation.
        buyNum = buyNumView.getNum();
        if (buyNum <= DEFAULT_STATE) {
            ToastUtils.showToastRes(R.string.text_mall_buy_goods_num_error);
        } else {
            playCartAnimation();
        }
    }

    private void playCartAnimation() {
        if (cartAnim == null) {
            cartAnim = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
        }
        // A new listener is attached on every press, replacing the one from the previous press.
        cartAnim.setAnimationListener(new GoodsDetailAnimationListener(this));
        cartAnimIconIv.setVisibility(View.VISIBLE);
        cartAnimIconIv.startAnimation(cartAnim);
    }

    /*************************************
     * bind goods data to view
     **********************************/
    private void bindGoodsData() {

        // Loads the part's avatar into the animation icon, with the cart icon for both placeholder
        // and error.
        ImageLoader.getInstance().loadAvatar(goods.getAv(), cartAnimIconIv, R.mipmap.cart_anim_icon, R.mipmap.cart_anim_icon, true);
        devNameTv.setText(goods.getPart_name());
        // Zero or a negative stock shows the "destine" text instead of a count; a stock of 5
        // formats "5" into the goods string.
        if (goods.getNum() <= DEFAULT_STATE) {
            goodsNumTv.setText(R.string.text_mall_goods_destine);
        } else {
            goodsNumTv.setText(getString(R.string.text_mall_goods_list_goods,
                    String.valueOf(goods.getNum())));
        }
        ActionModel act_info = goods.getAct_info();

        // All promotion views start hidden, because this method runs on every resume and earlier
        // state must not stay on screen.
        salesIv.setVisibility(View.GONE);
        salesTv.setVisibility(View.GONE);
        salesHead.setVisibility(View.GONE);
        vipTv.setVisibility(View.GONE);
        if (act_info != null) {
            // Activity type 0 shows the sales row. Any other type shows the VIP label, whose
            // background is set for icons 1 to 3; other icon values keep the current background.
            if (act_info.getAct_type() == 0) {
                if (!TextUtils.isEmpty(act_info.getAct_desc())) {
                    salesHead.setVisibility(View.VISIBLE);
                    salesTv.setVisibility(View.VISIBLE);
                    salesTv.setText(act_info.getAct_desc());
                }
            } else {
                if (!TextUtils.isEmpty(act_info.getAct_desc())) {
                    vipTv.setVisibility(View.VISIBLE);
                    vipTv.setText(act_info.getAct_desc());
                    if (act_info.getAct_icon() == 1) {
                        vipTv.setBackgroundResource(R.mipmap.icon_mall_vip1);
                    } else if (act_info.getAct_icon() == 2) {
                        vipTv.setBackgroundResource(R.mipmap.icon_mall_vip2);
                    } else if (act_info.getAct_icon() == 3) {
                        vipTv.setBackgroundResource(R.mipmap.icon_mall_vip3);
                    }
                }
            }
            // With an activity, the original price is struck through and the activity price
            // becomes the main price.
            priceTv.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags, so only strike-through and anti-aliasing stay on.
            priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            priceTv.setText(getString(R.string.text_mall_original_price, goods.getPrice()));
            promPriceTv.setText(getString(R.string.text_mall_money, act_info.getAct_price()));

        } else {
            // INVISIBLE rather than GONE keeps the space where the original price would be.
            priceTv.setVisibility(View.INVISIBLE);
            promPriceTv.setText(getString(R.string.text_mall_money, goods.getPrice()));
        }

        companyTv.setText(getString(R.string.text_mall_goods_seller, String.valueOf(goods.getSeller())));

        if (TextUtils.isEmpty(goods.getPost_free())) {
            alert2Tv.setVisibility(View.GONE);
        } else {
            alert2Tv.setText(goods.getPost_free());
            alert2Tv.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(goods.getDelivery_time())) {
            alert1Tv.setVisibility(View.GONE);
        } else {
            alert1Tv.setText(goods.getDelivery_time());
            alert1Tv.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(goods.getUrgent())) {
            alert3Tv.setVisibility(View.GONE);
        } else {
            alert3Tv.setText(goods.getUrgent());
            alert3Tv.setVisibility(View.VISIBLE);
        }

        // The alert divider shows when at least one of the three alert texts is present.
        if (TextUtils.isEmpty(goods.getPost_free()) && TextUtils.isEmpty(goods.getDelivery_time())
                && TextUtils.isEmpty(goods.getUrgent())) {
            alertLine.setVisibility(View.GONE);
        } else {
            alertLine.setVisibility(View.VISIBLE);
        }

        // The device row holds a single inflated item with the whole dev string. The item is added
        // even when that string is empty, but the row is then hidden.
        devicesGv.removeAllViews();
        TextView devTv = (TextView) View.inflate(this, R.layout.view_device_item, null);
        devTv.setText(goods.getDev());
        devicesGv.addView(devTv);
        if (TextUtils.isEmpty(goods.getDev())) {
            devicesLayout.setVisibility(View.GONE);
        } else {
            devicesLayout.setVisibility(View.VISIBLE);
        }

        standardTv.setText(goods.getSpec());
        if (TextUtils.isEmpty(goods.getSpec())) {
            standardLayout.setVisibility(View.GONE);
        } else {
            // Divider lines are only ever turned on in this method, never turned off.
            showDevicesLine();
            standardLayout.setVisibility(View.VISIBLE);
        }


        // A weight of 0 hides the row; any other value is shown as its plain string.
        weightTv.setText(String.valueOf(goods.getWeight()));
        if (goods.getWeight() == 0) {
            weightLayout.setVisibility(View.GONE);
        } else {
            showStandardLine();
            weightLayout.setVisibility(View.VISIBLE);
        }

        // An empty value or "0" hides the replace text. For example, "3" is formatted into the
        // change string, and the same test decides whether timeLayout shows.
        if (TextUtils.isEmpty(goods.getReplace()) || "0".equals(goods.getReplace())) {
            changeTv.setVisibility(View.GONE);
        } else {
            changeTv.setVisibility(View.VISIBLE);
            changeTv.setText(getString(R.string.text_mall_goods_detail_change, goods.getReplace()));
        }

        if (!TextUtils.isEmpty(goods.getReplace()) && !"0".equals(goods.getReplace())) {
            showWeightLine();
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            timeLayout.setVisibility(View.GONE);
        }

        installDesTv.setText(goods.getInstall());
        if (TextUtils.isEmpty(goods.getInstall())) {
            installLayout.setVisibility(View.GONE);
        } else {
            installLayout.setVisibility(View.VISIBLE);
        }

        // Section 3 collapses only when the device, spec, weight and time rows are all gone; the
        // install row is not part of this test.
        if (devicesLayout.getVisibility() == View.GONE && standardLayout.getVisibility()
                == View.GONE && weightLayout.getVisibility() == View.GONE &&
                timeLayout.getVisibility() == View.GONE) {
            goodsLayout3.setVisibility(View.GONE);
        } else {
            goodsLayout3.setVisibility(View.VISIBLE);
        }

        // A sale status of 1 disables the add button and relabels it; no branch here enables it
        // again.
        if (goods.getSale_status() == 1) {
            addShoppingBtn.setEnabled(false);
            addShoppingBtn.setText(R.string.text_mall_goods_off_sales);
        }

        // Runs last, after every text row has been bound.
        setupBanner();
    }

    /**
     * Each divider helper shows the line under a row only when that row is visible. They are
     * called only when a later row is about to be shown.
     */
    private void showDevicesLine() {

        if (devicesLayout.getVisibility() == View.VISIBLE) {
            devicesLine.setVisibility(View.VISIBLE);
        }
    }

    private void showStandardLine() {

        showDevicesLine();
        if (standardLayout.getVisibility() == View.VISIBLE) {
            standardLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns on the device and spec dividers as well, so every visible row above the time row gets
     * its divider.
     */
    private void showWeightLine() {
        showDevicesLine();
        showStandardLine();
        if (weightLayout.getVisibility() == View.VISIBLE) {
            weightLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setupPictures must run before getPic() is read below, because it puts a single empty string
     * in place of a missing or empty array; without it the [0] lookup could fail.
     */
    private void setupBanner() {
        if (goods != null) {
            GoodsDetailBannerAdapter adapter = new GoodsDetailBannerAdapter(this);
            loopAdapter = new InfinitePagerAdapter(adapter);

            setupPictures();

            viewPager.setInfinateAdapter(loopAdapter);

            // A single real picture only stops swiping, while a single empty placeholder also
            // turns off looping. Two or more pictures start auto-scroll, which onDestroy stops.
            if (goods.getPic().length == 1) {
                viewPager.setEnabled(false);
                if (TextUtils.isEmpty(goods.getPic()[0])) {
                    viewPager.disableInfinite();
                }
            } else {
                viewPager.startAutoScroll();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 1 returns the chosen company; any failure while reading or casting the
                // extra is printed and skipped, so no dialog appears.
                case 1:
                    if (data != null) {
                        try {
                            CompanyModel company = (CompanyModel) data.getSerializableExtra(
                                    "return_extra_selected_company");
                            if (company != null) {
                                showRecommendDialog(company.getId(), company.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    finish();
                    break;
                // Code 256 carries a share target. Choose type 0 sends an in-app chat message;
                // type 1 shares the part outside the app. Both read goods, which must already be
                // loaded.
                case 256:
                    if (data != null) {
                        String title = getString(R.string.text_mall_share_goods_title);
                        String desc = goods.getPart_name();
                        switch (data.getIntExtra("return_extra_choose_type", 0)) {
                            case 0: {
                                int toid = data.getIntExtra("return_extra_talk_id", 0);
                                MessageModel msg = ServerRequests.buildMessageModel(
                                        data.getIntExtra("return_extra_talk_type", 0),
                                        8, toid,
                                        data.getIntExtra("return_extra_g_type", 0),
                                        data.getIntExtra("return_extra_g_id", 0), title,
                                        null, -1);
                                ExtModel mExtModel = new ExtModel();
                                // Code 17 on the attached extension, together with the type value
                                // 8 passed to buildMessageModel above, marks this message as a
                                // shared part card with its image, title, description and part id.
                                mExtModel.setCode(17);
                                mExtModel.setImg(goods.getAv());
                                mExtModel.setTitle(title);
                                mExtModel.setDesc(desc);
                                mExtModel.setPart_id(goods.getPart_id());
                                msg.setExt(mExtModel);

                                // The message is stored as pending before the send service starts,
                                // then a success toast appears right away.
                                MessageDispatcher.setPendingModel(msg);
                                Navigator.startSendMsgService(this, msg);
                                ToastUtils.showToastRes(R.string.text_mall_recommend_success);
                                break;
                            }
                            case 1: {
                                int shareType = data
                                        .getIntExtra("return_extra_share_type", -1);
                                // Uses the first picture, which may be the empty placeholder from
                                // setupPictures. A non-empty URL gets a fixed image-processing
                                // query string added; an empty one stays empty.
                                String imageUrl = goods.getPic()[0];
                                if (!TextUtils.isEmpty(imageUrl)) {
                                    imageUrl += "?imageView2/1/w/10/h/10/q/20/format/jpg";
                                }
                                String url = AppUrls.PRODUCT_INFO_URL + goods.getPart_id();
                                // Share types 0 and 1 both go to shareToWechat with the type
                                // passed through. Types 2 and 3 go to shareToQQ with 0 or 1 and
                                // their own counter key. The default -1 shares nothing.
                                switch (shareType) {
                                    case 0:
                                        ShareHelper.shareToWechat(this, url, title, desc, imageUrl,
                                                R.mipmap.ic_launcher, shareType);
                                        break;
                                    case 1:
                                        ShareHelper.shareToWechat(this, url, title, desc, imageUrl,
                                                R.mipmap.ic_launcher, shareType);
                                        break;
                                    case 2:
                                        ShareHelper.shareToQQ(this, 0, title, desc, imageUrl, url,
                                                "custom_goods_recommend_qq_count");
                                        break;
                                    case 3:
                                        ShareHelper.shareToQQ(this, 1, title, desc, imageUrl, url,
                                                "custom_goods_recommend_qzone_count");
                                        break;
                                }
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_tv:
                // Opens the company picker; a picked company comes back through onActivityResult
                // as the recommend flow.
                Navigator.startRecommendCompany(this, true, 1);
                break;
            case R.id.add_shopping:
                // In only mode the quantity is checked and the cart animation plays. Otherwise the
                // goods are returned to the caller with result 111.
                if (onlyMode) {
                    checkBuyNumAndAnimate();
                } else {
                    // Keeps the server stock before num is overwritten. For example, a stock of 20
                    // and a picked quantity of 3 give stock 20 and num 3.
                    goods.setStock(goods.getNum());
                    goods.setNum(buyNumView.getNum());
                    Intent intent = new Intent();
                    intent.putExtra("return_extra_good", goods);
                    setResult(111, intent);
                    finish();
                }
                break;
            case R.id.back_layout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        readIntentExtras(getIntent());
        unregisterFinishReceiver();

        // An id of 0 means no part was given. Calling finish() inside onCreate skips onResume, so
        // no request is sent.
        if (goodsId == DEFAULT_STATE) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the auto-scroll started by setupBanner for multi-picture parts.
        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the part again and refreshes the purchase note on every resume, not just the
        // first.
        requestGoodsDetail();
        purchaseNoteHelper.refresh();
    }

    @Override
    public void onSuccess(JSONObject result, int code, String reason, String action) {
        // The waiting dialog is closed for every reply before it is routed.
        closeDialog();

        if (code == DEFAULT_STATE) {
            if (DETAIL_ACTION.equals(action)) {
                try {
                    // Without "part_info", goods keeps its earlier value. A parse error is
                    // printed, and the view is bound only when goods is not null.
                    if (result.has("part_info")) {
                        goods = new Gson().fromJson(result.get("part_info").toString(),
                                GoodsModel.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (goods != null) {
                    bindGoodsData();
                }
            } else if (ADD_ACTION.equals(action)) {
                // On an add success, the note is refreshed, a toast shows, result 111 is set with
                // no data, and the screen closes.
                purchaseNoteHelper.refresh();
                ToastUtils.showToastRes(R.string.text_mall_goods_add_shopping_success);
                setResult(111);
                finish();
            } else if (RECOMMEND_ACTION.equals(action)) {
                ToastUtils.showToastRes(R.string.text_mall_part_recommend_success);
            }
        } else {
            // Code -1 shows error1 for any action. Code -2 has its own message only for adds.
            // Every other failure shows the generic server error.
            if (ADD_ACTION.equals(action)) {

                if (code == -1) {
                    ToastUtils.showToastRes(R.string.text_mall_error1);
                } else if (code == -2) {
                    ToastUtils.showToastRes(R.string.text_mall_error12);
                } else {
                    ToastUtils.showToastRes(R.string.text_server_error);
                }
            } else if (code == -1) {
                ToastUtils.showToastRes(R.string.text_mall_error1);
            } else {
                ToastUtils.showToastRes(R.string.text_server_error);
            }
        }
    }
}
