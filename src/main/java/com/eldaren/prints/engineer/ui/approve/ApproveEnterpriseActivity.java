/*
 * Runs a four-page enterprise certification flow inside one activity. Page 0 takes the company
 * name and real name, page 1 the company size, city, address and main business, page 2 three
 * certificate photos, and page 3 shows an already registered group the user can join. Pages change
 * only through code, never by swiping. Every server reply comes back through onSuccess and is
 * routed by its tag string, so each request's tag must match a branch there. Certificate images
 * are compressed and uploaded one at a time: uploadedModel holds the local paths and submitModel
 * holds the keys the upload service returns.
 */
package com.eldaren.prints.engineer.ui.approve;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.approve.ApproveHadAdapter;
import com.eldaren.prints.engineer.adapter.approve.ApproveServiceAdapter;
import com.eldaren.prints.engineer.adapter.approve.ViewPagerAdapter;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.upload.UploadManager;
import com.eldaren.prints.engineer.listener.ConnectionListener;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.unread.UnreadSession;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.AlertHelper;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.BitmapUtils2;
import com.eldaren.prints.engineer.util.FileUtils;
import com.eldaren.prints.engineer.util.ImagePicker;
import com.eldaren.prints.engineer.util.JsonUtils;
import com.eldaren.prints.engineer.util.StringFormatter;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.eldaren.prints.engineer.worker.TaggedMessageWorker;
import com.eldaren.prints.engineer.models.InviteModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.approve.ApproveCompanyModel;
import com.eldaren.prints.engineer.models.approve.ApproveHadModel;
import com.eldaren.prints.engineer.models.approve.ApproveServiceModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.InviteDetailActivity;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.guide_register_login.LoginActivity;
import com.eldaren.prints.engineer.ui.view.MyRadioGroup;
import com.eldaren.prints.engineer.ui.view.MyViewPager;
import com.eldaren.prints.engineer.ui.view.OnRadioCheckedListener;
import com.eldaren.prints.engineer.ui.view.approve.CertificateUploadView;
import com.eldaren.prints.engineer.ui.view.approve.OnCertificateListener;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, suggestion picks, Baidu geocoding, server callbacks,
 * connection status, the size radio group and the three certificate views, so each callback below
 * is reached through one of these interfaces.
 */
public class ApproveEnterpriseActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnGetGeoCoderResultListener, ApiCallback, ConnectionListener,
        OnRadioCheckedListener, OnCertificateListener {

    public static final String TAG = ApproveEnterpriseActivity.class
            .getSimpleName();

    /**
     * Message code sent to the handler after each successful upload, and when uploadImages finds
     * no slot left to upload.
     */
    private final static int COMPLETE = 6;

    /**
     * Message code posted to the handler, delayed 50 ms, for picked image paths delivered to
     * onActivityResult under request code 4660.
     */
    private final static int MSG_IMAGE_ADDED = 2;

    /**
     * Static handle to the live activity, set in initViews. onDestroy clears it only while it
     * still points at this instance, so an older instance being destroyed does not clear a newer
     * one.
     */
    public static ApproveEnterpriseActivity instance;


    View headerView;

    private MyViewPager pager;

    private View companyPage;
    private View commessPage;
    private View lawPage;

    /**
     * Checked as non-empty by validateCompanyInfo and sent as the main business through setC_firm
     * in submitCompanyInfo.
     */
    String companyName;

    /**
     * Province and city codes come from the city picker result, and both fall back to 0 when the
     * extra is missing.
     */
    private int provinceCode;
    EditText mainBusinessInput;
    private int cityCode;

    /**
     * 公司规模
     */
    private String companySize;

    /**
     * 经度
     */
    private double longitude;

    /**
     * 纬度
     */
    private double latitude;

    /**
     * 地址详细内容
     */
    String addressText;

    /**
     * 百度地图搜索
     */
    private GeoCoder geoCoder;

    /**
     * 来源页面标记，决定返回时的行为
     */
    int entryType = 0;

    CertificateUploadView businessLicenseView;
    CertificateUploadView idCardFrontView;
    CertificateUploadView idCardBackView;

    /**
     * Last certificate slot the user tapped to add an image. Only the three certificate view ids
     * update it, so a tap on any other id keeps the previous value.
     */
    int clickedViewId;

    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Holds the local file paths chosen for the business licence and the two ID card sides.
     * validateCertificates checks these, and uploadImages reads from here the path it compresses.
     */
    ApproveCompanyModel uploadedModel;
    /**
     * Holds the keys returned by the upload service for each slot, plus the company details copied
     * in by submitCompanyInfo. A null key marks a slot that still has to be uploaded, which is how
     * uploadImages picks its next file.
     */
    private ApproveCompanyModel submitModel;

    /**
     * Created in initLawPage. It receives the COMPLETE and MSG_IMAGE_ADDED messages, so it must
     * exist before any upload finishes or any image result arrives.
     */
    private ApproveEnterpriseHandler handler;

    private View hasApprovePage;
    /**
     * Group name shown on page 3, taken from the cname field of a get_had_group reply. It stays at
     * its earlier value, null at first, when a reply lacks that field.
     */
    String groupCompanyName = null;

    /**
     * Red dot on the assistant button. onStatusChanged shows it for matching messages, and
     * pressing the button hides it again.
     */
    private ImageView newMsgDotView;
    /**
     * One invite dialog is reused across events. showInviteDialog dismisses it if it is visible
     * before changing its text and listener.
     */
    private ConfirmDialog inviteDialog;

    private ImageView userHeadView;

    private TextView accountView;

    private AutoCompleteTextView companyNameInput; // 公司名称输入框

    private EditText userNameInput; // 用户真实姓名输入框
    /**
     * 可能推荐的公司列表
     */
    private List<ApproveServiceModel> suggestions;
    /**
     * Created in initUserInfo over the suggestions list, which may still be null at that point.
     * Replies tagged select_company_name later refill it through updateData.
     */
    private ApproveServiceAdapter suggestAdapter;
    /**
     * 用户选择推荐的公司
     */
    ApproveServiceModel selectedService;
    /**
     * Company name captured when the page 0 next button is pressed. It is used for the exact-match
     * check against suggestions and is sent with the final approval.
     */
    String inputCompanyName; // 用户输入的公司名字
    private String inputUserName;
    /**
     * Created lazily on the first delete request and reused for every slot. Its confirm listener
     * is replaced on each request, so it always clears the slot asked for last.
     */
    private ConfirmDialog deleteDialog;
    private MyRadioGroup amountGroup;

    /**
     * Created once in onResume and released in onDestroy.
     */
    private TaggedMessageWorker statsTracker;

    @Override
    public void onFinished() {

    }

    /**
     * Hides the soft keyboard for the window that holds the given view. Nothing happens when the
     * input method manager reports that it is not active.
     */
    void hideKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) view
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 删除图片
     */
    void clearCertificate(View v, View view) {
        // The dismiss is wrapped in a try block so that a failure there cannot stop the slot from
        // being cleared below.
        try {
            deleteDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clears both the returned key and the local path for the tapped slot.
        // validateCertificates will then ask for a new image, and uploadImages will upload that
        // slot again. Ids other than the three slots change nothing.
        switch (v.getId()) {
            case R.id.taxpayer_cuv_cid0:
                submitModel.setC_license(null);
                uploadedModel.setC_license(null);
                businessLicenseView.delete();
                break;
            case R.id.taxpayer_cuv_cid2:
                submitModel.setId_card_pic0(null);
                uploadedModel.setId_card_pic0(null);
                idCardFrontView.delete();
                break;
            case R.id.taxpayer_cuv_cid3:
                submitModel.setId_card_pic1(null);
                uploadedModel.setId_card_pic1(null);
                idCardBackView.delete();
                break;
        }

    }

    /**
     * 显示邀请用户对话框
     */
    private void showInviteDialog(InviteModel model, boolean toShowConfirmDialog) {
        // Created on first use. Later calls dismiss a visible dialog before changing it, so only
        // one invite dialog is on screen at a time.
        if (inviteDialog == null) {
            inviteDialog = ConfirmDialog.create(ApproveEnterpriseActivity.this,
                    R.layout.dialog_ok_btn_dialog_layout);
        } else {
            if (inviteDialog.isShowing()) {
                try {
                    inviteDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        inviteDialog
                .setTitle(R.string.text_invited_dialog_title)
                .setMessage(getString(R.string.text_invited_dialog_content, model.getCname()))
                .setPositiveText(R.string.text_invited_dialog_view)
                .setConfirmListener(
                        view -> openInviteDetail(model, toShowConfirmDialog, view)
                );
        // The dialog cannot be cancelled, so the user can leave it only through the view button,
        // which opens the invite detail.
        inviteDialog.setCancelable(false);
        inviteDialog.show();
    }

    /**
     * Closes the invite dialog and opens InviteDetailActivity with the invite and the local-invite
     * flag. When that screen returns RESULT_OK for REQUEST_CODE_APPROVE_DETAIL, onActivityResult
     * finishes this activity.
     */
    void openInviteDetail(InviteModel model,
                                  boolean toShowConfirmDialog, View view) {
        try {
            inviteDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, InviteDetailActivity.class);
        intent.putExtra("extra_invite_model",
                model);
        intent.putExtra(
                "extra_is_local_invite",
                toShowConfirmDialog);
        startActivityForResult(intent, REQUEST_CODE_APPROVE_DETAIL);
    }

    /**
     * Receives the combined permission result from pickImage. When permission is granted it opens
     * ImagePicker with the arguments 1 and 0; otherwise it shows an alert built from the camera
     * permission strings.
     */
    void handleCameraPermission(Boolean granted) {
        if (granted) {
            ImagePicker.pickImages(this,
                    1, 0);
        } else {
            AlertHelper
                    .showOkByResId(
                            this,
                            R.string.text_open_camera_permission,
                            R.string.text_open_app_permission,
                            null
                    );
        }
    }

    /**
     * 七牛上传监听器
     */
    final void onUploadComplete(String uploadKey, String imageUri, String result, ResponseInfo responseInfo,
                                JSONObject response) {
        // An upload counts as successful only when the response carries a non-empty key field. A
        // null response, or a response without a key, takes the failure branch.
        String keyFromQiniu = null;
        if (response != null) {
            try {
                keyFromQiniu = response.getString("key");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // On failure every stored key is cleared, not only this slot's, so the next commit uploads
        // all three images again starting from the licence. The compressed copy is deleted in both
        // branches.
        if (TextUtils.isEmpty(keyFromQiniu)) {
            // 上传图片错误
            ToastUtils.showToastRes(R.string.text_error_upload_image_failed);
            closeDialog();
            FileUtils.deleteFile(imageUri);
            submitModel.setC_license(null);
            submitModel.setId_card_pic0(null);
            submitModel.setId_card_pic1(null);
        } else {
            // uploadKey is compared with the local paths in uploadedModel to find the slot this
            // result belongs to. If two slots held the same path the first match would win, and
            // validateCertificates rejects duplicate paths before any upload starts.
            if (uploadKey.equals(uploadedModel.getC_license())) {
                submitModel.setC_license(keyFromQiniu);
            } else if (uploadKey
                    .equals(uploadedModel.getId_card_pic0())) {
                submitModel.setId_card_pic0(keyFromQiniu);
            } else if (uploadKey
                    .equals(uploadedModel.getId_card_pic1())) {
                submitModel.setId_card_pic1(keyFromQiniu);
            }
            // 删除压缩图片
            FileUtils.deleteFile(imageUri);
            handler.sendEmptyMessage(COMPLETE);
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void pickImage(View view) {
        switch (view.getId()) {
            case R.id.taxpayer_cuv_cid0:
                clickedViewId = R.id.taxpayer_cuv_cid0;
                break;
            case R.id.taxpayer_cuv_cid2:
                clickedViewId = R.id.taxpayer_cuv_cid2;
                break;
            case R.id.taxpayer_cuv_cid3:
                clickedViewId = R.id.taxpayer_cuv_cid3;
                break;
        }

        // RxPermissions emits a single boolean for both permissions, and it is true only when
        // storage read and camera are both granted.
        com.tbruyelle.rxpermissions.RxPermissions.getInstance(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(
                        granted -> handleCameraPermission(granted)
                );
    }

    /**
     * Opens the image viewer on the tapped slot's current path, starting at index 0. A tap on any
     * other view id opens nothing, because uris stays null.
     */
    private void previewImage(View view) {
        String[] uris = null;
        switch (view.getId()) {
            case R.id.taxpayer_cuv_cid0:
                uris = new String[]{businessLicenseView.getPath()};
                break;
            case R.id.taxpayer_cuv_cid2:
                uris = new String[]{idCardFrontView.getPath()};
                break;
            case R.id.taxpayer_cuv_cid3:
                uris = new String[]{idCardBackView.getPath()};
                break;
        }

        if (uris != null) {
            Navigator.startViewImageArray(
                    this, null, uris, 0, true);
        }
    }

    /**
     * Asks for confirmation before a slot is cleared. The captured view v decides which slot
     * clearCertificate empties.
     */
    private void delete(View v) {
        if (deleteDialog == null) {
            deleteDialog = ConfirmDialog.create(this);
        }
        deleteDialog
                .setMessage(R.string.text_delete_image_confirm)
                .setConfirmListener(
                        view -> clearCertificate(v, view)
                );
        deleteDialog.show();
    }

    /**
     * Callbacks from the certificate views: checking an image previews it, adding one picks a new
     * image, and deleting asks for confirmation first.
     */
    @Override
    public void onCheck(View v) {
        previewImage(v);
    }

    @Override
    public void onAddClick(View view) {
        pickImage(view);
    }

    @Override
    public void onDelete(View v) {
        delete(v);
    }

    /**
     * Inflates all four pages up front. It must run before the other init methods, because they
     * look up views inside these pages.
     */
    private void initViews() {
        headerView = findViewById(R.id.header);
        findViewById(R.id.back_iv).setOnClickListener(this);

        findViewById(R.id.auth_assis_btn).setOnClickListener(this);
        newMsgDotView = (ImageView) findViewById(R.id.new_msg_red_dot_iv);

        pager = (MyViewPager) findViewById(R.id.pager);

        List<View> views = new ArrayList<>();
        companyPage = View.inflate(this,
                R.layout.activity_approve_company, null);
        commessPage = View.inflate(this,
                R.layout.activity_approve_commess, null);
        lawPage = View.inflate(this,
                R.layout.activity_approve_law, null);
        hasApprovePage = View.inflate(this,
                R.layout.activity_has_approve, null);

        // The order of these adds defines the page indexes used everywhere else: 0 is the company
        // name, 1 the company details, 2 the certificates and 3 the existing group.
        views.add(companyPage);
        views.add(commessPage);
        views.add(lawPage);
        views.add(hasApprovePage);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(views);
        pager.setAdapter(viewPagerAdapter);
        // Swiping is turned off, so pages change only through the setCurrentItem calls in onClick,
        // onSuccess and the back handling.
        pager.scrollEnabled = false;


        // 关闭滑动返回功能
        com.jude.swipbackhelper.SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(false);

        updateTitle();

        instance = this;

        // Entry source read from the other_activity extra, defaulting to 0. On page 0 the back
        // handling treats 1 and 2 differently from any other value.
        entryType = getIntent().getIntExtra("other_activity", 0);


        pager.setOnPageChangeListener(
                new ApproveEnterprisePageListener(this)
        );
    }

    /**
     * Pages 0 and 3 share one title and pages 1 and 2 share another. It reads the pager's current
     * item, so it must be called after the page has changed.
     */
    final void updateTitle() {
        int currentItem = pager.getCurrentItem();
        if (currentItem == 0 || currentItem == 3) {
            setPrintsTitle(R.string.text_approve_welcome_company);
        } else if (currentItem == 1 || currentItem == 2) {
            setPrintsTitle(R.string.text_approve_welcome_new_company);
        }
    }


    /**
     * Clears the stored login and restarts the push service. It then opens the login screen with
     * CLEAR_TOP and finishes this activity.
     */
    private void logout() {
        AppPrefs.logout();
        ServerRequests.startPushService();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Uploads start only after validateCertificates confirms that all three images are chosen and
     * that no two are the same.
     */
    private void submitCertificates() {
        if (validateCertificates()) {
            uploadImages();
        }
    }

    private void initCompanyPage() {
        userHeadView = (ImageView) companyPage
                .findViewById(R.id.user_head_niv);
        accountView = (TextView) companyPage
                .findViewById(R.id.user_account_tv);
        companyNameInput = (AutoCompleteTextView) companyPage
                .findViewById(R.id.user_company_name_btn);
        userNameInput = (EditText) companyPage
                .findViewById(R.id.user_name_et);

        // 下一步按钮
        companyPage.findViewById(R.id.id_btn_next).setOnClickListener(this);
        userHeadView.setOnClickListener(this);
        accountView.setOnClickListener(this);
        companyNameInput.setOnItemClickListener(this);
        companyPage.findViewById(R.id.id_tv_to_main).setOnClickListener(this);
        // Fills in the account, avatar and name from the stored user, so it needs the views found
        // just above.
        initUserInfo();
    }


    private void initUserInfo() {
        UserModel userModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        // When there is no stored user only a toast is shown, and neither the company name watcher
        // nor the suggestion adapter is attached.
        if (userModel == null) {
            ToastUtils.showToastRes(R.string.text_user_not_exists);
        } else {
            accountView.setText(userModel.getAccount());
            ImageLoader.getInstance().loadAvatar(
                    userModel.getAv(),
                    userHeadView,
                    R.mipmap.icon_default_group,
                    R.mipmap.icon_default_group,
                    true
            );

            // 设置公司名称输入框
            companyNameInput.addTextChangedListener(new CompanyNameWatcher(this));
            suggestAdapter = new ApproveServiceAdapter(this, suggestions, true);
            companyNameInput.setAdapter(suggestAdapter);
            // 显示用户真实姓名
            userNameInput.setText(userModel.getName());
        }
    }

    /**
     * Looks up the page 3 views; showHadGroup fills them later.
     */
    public void initHadPage() {
        approveNameView = (TextView) hasApprovePage.findViewById(R.id.approve_name);
        memberTotalView = (TextView) hasApprovePage.findViewById(R.id.approve_ed);
        idGridView = (GridView) hasApprovePage.findViewById(R.id.id_approve_grid);

        hasApprovePage.findViewById(R.id.id_btn_has_approve_next).setOnClickListener(this);
    }

    private TextView approveNameView;
    private TextView memberTotalView;
    private GridView idGridView;
    private List<ApproveHadModel> hadMembers;

    /**
     * Shows the group name, member count and member grid from the last get_had_group reply, then
     * jumps straight to page 3.
     */
    private void showHadGroup() {

        approveNameView.setText(groupCompanyName);
        memberTotalView.setText(String.valueOf(memberTotal));

        ApproveHadAdapter hadAdapter = new ApproveHadAdapter(this);
        hadAdapter.setItems(hadMembers);
        idGridView.setAdapter(hadAdapter);
        pager.setCurrentItem(3);
    }

    /**
     * Member count read from total_num. It keeps its previous value when a reply lacks that field.
     */
    int memberTotal = 0;

    private Button cityButton;
    EditText addressInput;

    /**
     * Wires up the company details page. The size radio buttons also get this click listener, but
     * size changes themselves are handled in onCheckedChanged.
     */
    public void initAmountPage() {

        amountGroup = (MyRadioGroup) commessPage.findViewById(R.id.choose_recharge_amount_rg);
        RadioButton amount20 = (RadioButton) commessPage.findViewById(R.id.amount_20_btn);
        RadioButton amount100 = (RadioButton) commessPage.findViewById(R.id.amount_100_btn);
        RadioButton amount500 = (RadioButton) commessPage.findViewById(R.id.amount_500_btn);
        RadioButton amount1000 = (RadioButton) commessPage.findViewById(R.id.amount_1000_btn);
        RadioButton amountMore = (RadioButton) commessPage.findViewById(R.id.amount_1000_more);
        cityButton = (Button) commessPage.findViewById(R.id.id_btn_add_pro);

        // 下一步的按钮
        commessPage.findViewById(R.id.id_btn_comess_next).setOnClickListener(this);
        addressInput = (EditText) commessPage
                .findViewById(R.id.id_btn_add_all_address);
        mainBusinessInput = (EditText) commessPage
                .findViewById(R.id.id_ed_main_business);
        amount20.setOnClickListener(this);
        amount100.setOnClickListener(this);
        amount500.setOnClickListener(this);
        amount1000.setOnClickListener(this);
        amountMore.setOnClickListener(this);
        cityButton.setOnClickListener(this);
        amountGroup.setOnCheckedChangeListener(this);
        addressInput.addTextChangedListener(
                new AddressTextWatcher(this));
        mainBusinessInput.addTextChangedListener(
                new MainBusinessTextWatcher(this));

        // 创建百度地图检索对象
        geoCoder = GeoCoder.newInstance();
        // Geocoding results come back through onGetGeoCodeResult, and the coder is destroyed in
        // onDestroy.
        geoCoder.setOnGetGeoCodeResultListener(this);

    }

    /**
     * Sets up the certificate page and creates the handler and both models, so uploads and deletes
     * depend on this method having run.
     */
    private void initLawPage() {
        businessLicenseView = (CertificateUploadView) lawPage.findViewById(R.id.taxpayer_cuv_cid0);
        businessLicenseView.setAddFlagText(R.string.text_mall_invoice_business1);
        idCardFrontView = (CertificateUploadView) lawPage.findViewById(R.id.taxpayer_cuv_cid2);
        idCardFrontView.setAddFlagText(R.string.text_mall_invoice_business2);
        idCardBackView = (CertificateUploadView) lawPage.findViewById(R.id.taxpayer_cuv_cid3);
        idCardBackView.setAddFlagText(R.string.text_mall_invoice_business3);

        lawPage.findViewById(R.id.commit_btn).setOnClickListener(this);

        businessLicenseView.setOnCertificateListener(this);
        idCardFrontView.setOnCertificateListener(this);
        idCardBackView.setOnCertificateListener(this);

        findViewById(R.id.back_layout).setOnClickListener(this);
        handler = new ApproveEnterpriseHandler(this);

        uploadedModel = new ApproveCompanyModel();
        submitModel = new ApproveCompanyModel();
    }

    /**
     * Uploads the first slot whose key is still null, in the order licence, ID front, ID back, so
     * repeated calls walk the three slots one by one. For example, with the licence and front keys
     * set and the back key null, uri becomes the back path; with all three keys set, uri stays
     * null and COMPLETE is sent.
     */
    final void uploadImages() {
        if (uploadedModel != null) {
            String uri = null;

            if (submitModel.getC_license() == null) {
                // The progress dialog is shown only while the licence key is missing, which is the
                // first step of a full run. It is closed when the run completes or an upload
                // fails.
                showDialog(getString(R.string.text_uploading_image),
                        false);
                uri = uploadedModel.getC_license();
            } else if (submitModel.getId_card_pic0() == null) {
                uri = uploadedModel.getId_card_pic0();
            } else if (submitModel.getId_card_pic1() == null) {
                uri = uploadedModel.getId_card_pic1();
            }
            // When no slot is left, or the chosen slot has no local path, it sends COMPLETE and
            // closes the dialog instead of uploading.
            if (TextUtils.isEmpty(uri)) {
                handler.sendEmptyMessage(COMPLETE);
                closeDialog();
            } else {
                // The compressed copy goes to a timestamped file in the image directory, so
                // uploads made in different milliseconds use different files. The original path is
                // passed to the listener so the result can be matched to its slot.
                String outputImagePath = FileUtils.getImageDir().getAbsolutePath() + File.separator +
                        "approve_" + System.currentTimeMillis() + ".jpg";
                BitmapUtils2.compressImage(this, uri, outputImagePath);
                UploadManager.getInstance().upload(outputImagePath, 1,
                        ApproveEnterpriseUploadListener.create(this, uri, outputImagePath)
                );
            }
        }
    }

    /**
     * True only when all three slots hold a returned key.
     */
    final boolean allImagesUploaded() {
        return (submitModel.getC_license() != null && submitModel
                .getId_card_pic0() != null) && submitModel.getId_card_pic1() != null;
    }

    /**
     * First checks, in order, that each of the three local paths is set, then that no two of them
     * are equal. The first failed check shows its toast and the method returns false. For example,
     * choosing the same file for the licence and the ID front fails with the duplicate message.
     */
    private boolean validateCertificates() {
        boolean can = false;
        if (uploadedModel.getC_license() == null) {
            ToastUtils.showToastRes(R.string.text_mall_invoice_business_licence_hint);
        } else if (uploadedModel.getId_card_pic0() == null) {
            ToastUtils.showToastRes(R.string.text_upload_no_law_card_front);
        } else if (uploadedModel.getId_card_pic1() == null) {
            ToastUtils.showToastRes(R.string.text_upload_no_law_card_back);
        } else if (uploadedModel.getC_license().equals(
                uploadedModel.getId_card_pic0())
                || uploadedModel.getC_license().equals(
                uploadedModel.getId_card_pic1())
                || uploadedModel.getId_card_pic0().equals(
                uploadedModel.getId_card_pic1())) {
            ToastUtils
                    .showToastRes(R.string.text_upload_no_same);
        } else {
            can = true;
        }
        return can;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ServerRequests.refreshQiniuTokenIfNeeded runs before any upload can start. initViews
        // must come before the page init methods, which use the inflated pages.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_enterprise);
        ServerRequests.refreshQiniuTokenIfNeeded(this);
        initViews();
        initCompanyPage();
        initAmountPage();
        initLawPage();
        initHadPage();
    }

    @Override
    protected void onDestroy() {
        // Releases the stats tracker and the geocoder. instance is cleared only if it still refers
        // to this activity.
        super.onDestroy();
        if (statsTracker != null) {
            statsTracker.release();
            statsTracker = null;
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so UnreadSession events are handled only
        // between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onError() {
        // A failed request closes any open progress dialog.
        closeDialog();
    }

    @Subscribe
    public void onEventMainThread(UnreadSession session) {
        // When an UnreadSession with session id 9 arrives and a stored invite exists, shows the
        // invite dialog with the local-invite flag set.
        if (session.getSessionId() == 9) {
            InviteModel inviteModel = AppPrefs.getInviteModel();
            if (inviteModel != null) {
                showInviteDialog(inviteModel, true);
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

        // A null result or any error closes the dialog and warns that the address is wrong.
        // longitude, latitude and addressText then keep their previous values.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            closeDialog();
            ToastUtils.showToastRes(R.string.text_approve_address_wrong);
        } else {
            // On success the coordinates come from the geocoder, while addressText is copied from
            // the address input rather than from the city text that was searched.
            longitude = result.getLocation().longitude;
            latitude = result.getLocation().latitude;
            addressText = addressInput.getText().toString();
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes the suggestions list directly, so the adapter has to show its items in
        // the same order as that list.
        ApproveServiceModel model = suggestions.get(position);
        String name = model.getName();
        if (name != null) {
            // 设置公司名称
            companyNameInput.setText(name);
            // Moves the caret to the end of the inserted name.
            companyNameInput.setSelection(name.length());
        }
        // Remembering the choice lets the next button skip the name lookup and request the
        // existing group directly.
        selectedService = model;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (statsTracker == null) {
            statsTracker = new TaggedMessageWorker(null, this, getClass()
                    .getName());
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onSuccess(JSONObject response, int requestCode, String extra,
                          String tag) {
        // The progress dialog is closed first, for every reply.
        closeDialog();
        if (requestCode == 0) {
            if ("get_service_assistant".equals(tag)) {
                try {
                    int groupId = 0;
                    // group_id defaults to 0 when missing. The chat is opened with 1 and 4 as its
                    // second and third arguments, the same pair that onStatusChanged checks before
                    // showing the red dot.
                    if (response.has("group_id")) {
                        groupId = response.getInt("group_id");
                    }
                    Navigator.openRecvInfoChatContextNotify(this, groupId,
                            1,
                            4,
                            groupId, null, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("company_approve_commits".equals(tag)) {
                // Approval accepted: opens the main screen and finishes the welcome screen if it
                // is still alive, ignoring any error there. It then finishes this activity.
                startActivity(new Intent(this, MainActivity.class));
                if (ApproveWelcomeActivity.instance != null) {
                    try {
                        ApproveWelcomeActivity.instance.finish();
                    } catch (Exception e) {
                    }
                }
                finish();
            } else if ("select_company_name_add".equals(tag)) {
                // Exact-name check. The list replaces suggestions; if the typed name equals one
                // entry exactly, get_had_group is requested, otherwise the pager moves to page 1.
                // For example, typing Acme with the list Acme, Acme Ltd requests the group, while
                // the list Acme Ltd alone, or an empty list, goes to page 1. A reply without a
                // list leaves the page unchanged.
                if (response.has("list")) {
                    if (suggestions == null) {
                        suggestions = new ArrayList<>();
                    }
                    suggestions.clear();

                    try {
                        JSONArray array = response.getJSONArray("list");
                        for (int i = 0; i < array.length(); i++) {
                            ApproveServiceModel model = new ApproveServiceModel();
                            model.setName(array.get(i).toString());
                            suggestions.add(model);
                        }

                        if (suggestions.size() > 0) {
                            boolean nameExists = false;
                            for (int i = 0; i < suggestions.size(); i++) {
                                if (inputCompanyName.equals(suggestions.get(i).getName())) {
                                    nameExists = true;
                                    break;
                                }
                            }

                            if (nameExists) {
                                ServerRequests.submitCompanyName(this, inputCompanyName, 0,
                                        this, "get_had_group");
                                return;
                            } else {
                                pager.setCurrentItem(1);
                                return;
                            }
                        } else {
                            pager.setCurrentItem(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if ("select_company_name".equals(tag)) {
                // Live suggestions: refills the list and passes the characters of the current
                // input to the adapter.
                if (response.has("list")) {
                    if (suggestions == null) {
                        suggestions = new ArrayList<>();
                    }
                    suggestions.clear();
                    try {
                        JSONArray array = response.getJSONArray("list");
                        for (int i = 0; i < array.length(); i++) {
                            ApproveServiceModel model = new ApproveServiceModel();
                            model.setName(array.get(i).toString());
                            suggestions.add(model);
                        }
                        suggestAdapter.updateData(suggestions, companyNameInput.getText().toString().toCharArray());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if ("get_had_group".equals(tag)) {
                // Each field is read only if it is present, and missing ones keep their earlier
                // values. Page 3 is shown either way.
                if (response.has("cname")) {
                    try {
                        groupCompanyName = response.getString("cname");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (response.has("total_num")) {
                    try {
                        memberTotal = response.getInt("total_num");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (response.has("mem_list")) {
                    try {
                        // The mem_list array is parsed with Gson into a list of ApproveHadModel,
                        // using the type that ApproveEnterpriseHadListType provides.
                        hadMembers = new Gson().fromJson(response.get("mem_list").toString(),
                                new ApproveEnterpriseHadListType(this).getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                showHadGroup();
            }

        } else {
            // The server's extra text is shown if there is any. A tag-specific toast may follow
            // it.
            if (TextUtils.isEmpty(extra)) {
                ToastUtils.showToastRes(R.string.text_server_error);
            } else {
                ToastUtils.showToast(extra);
            }
            if ("get_service_assistant".equals(tag)) {

                if (requestCode == -1) {
                    ToastUtils.showToastRes(R.string.text_mall_error1);
                } else if (requestCode == -2) {
                    ToastUtils.showToastRes(R.string.text_no_assistance);
                } else {
                    ToastUtils.showToastRes(R.string.text_server_error);
                }

            }
            // For commits, codes -1 to -5 each map to their own message. -6 also sends the user to
            // the main screen and closes this activity.
            if ("company_approve_commits".equals(tag)) {
                if (requestCode == -1) {
                    ToastUtils.showToastRes(R.string.text_mall_error1);
                } else if (requestCode == -2) {
                    ToastUtils.showToastRes(R.string.text_server_extra_error2);
                } else if (requestCode == -3) {
                    ToastUtils.showToastRes(R.string.text_server_extra_error3);
                } else if (requestCode == -4) {
                    ToastUtils.showToastRes(R.string.text_server_extra_error4);
                } else if (requestCode == -5) {
                    ToastUtils.showToastRes(R.string.text_server_extra_error5);
                } else if (requestCode == -6) {
                    ToastUtils.showToastRes(R.string.text_server_extra_error6);

                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }

            }
        }

    }

    @Override
    public void onStatusChanged(int statusType, int excellentId, String extra) {
        // For status type 4098, type and gtype are read from the extra JSON, each defaulting to 0.
        // Only type 1 together with gtype 4 shows the red dot, and other status types are ignored.
        switch (statusType) {
            case 4098:
                int sessionType = JsonUtils.getIntFromJsonString(extra,
                        "type", 0);
                int groupType = JsonUtils.getIntFromJsonString(
                        extra,
                        "gtype",
                        0
                );
                if (sessionType == 1 &&
                        groupType == 4) {

                    newMsgDotView.setVisibility(View.VISIBLE);
                }
                break;


        }
    }

    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
        // Maps the checked button to a fixed size-range label stored in companySize. Any other id
        // clears the group's check and leaves companySize unchanged.
        switch (checkedId) {
            case R.id.amount_20_btn:
                amountGroup.check(R.id.amount_20_btn);
                companySize = "20人以下";
                break;
            case R.id.amount_100_btn:
                amountGroup.check(R.id.amount_100_btn);
                companySize = "20~100人";
                break;
            case R.id.amount_500_btn:
                amountGroup.check(R.id.amount_500_btn);
                companySize = "100~500人";
                break;
            case R.id.amount_1000_btn:
                amountGroup.check(R.id.amount_1000_btn);
                companySize = "500~1000人";
                break;
            case R.id.amount_1000_more:
                amountGroup.check(R.id.amount_1000_more);
                companySize = "1000人以上";
                break;
            default:
                amountGroup.clearCheck();
                break;
        }
    }

    /**
     * Request codes for startActivityForResult; onActivityResult branches on them.
     */
    static final int REQUEST_CODE_SELECT_CITY_CIRCLE = 3;
    private static final int REQUEST_CODE_SELECT_APPROVE = 4;
    private static final int REQUEST_CODE_APPROVE_DETAIL = 7;

    /**
     * Copies the page 1 details into submitModel only when the guard passes, then sends the
     * approval with the typed company and user names. submitModel also carries the image keys
     * stored after the uploads. The reply arrives under company_approve_commits.
     */
    final void submitCompanyInfo() {
        if (!TextUtils.isEmpty(String.valueOf(companySize))
                && !TextUtils.isEmpty(String.valueOf(provinceCode))
                && !TextUtils.isEmpty(String.valueOf(cityCode))
                && !TextUtils.isEmpty(String.valueOf(addressText))
                && !TextUtils.isEmpty(String.valueOf(longitude))
                && !TextUtils.isEmpty(String.valueOf(latitude))
                && !TextUtils.isEmpty(companyName)) {

            // 公司规模
            submitModel.setC_scale(companySize);

            // 点击的省的code
            submitModel.setProvince(provinceCode);

            // 点击的城市code
            submitModel.setCity(cityCode);

            // 位置的详细信息
            submitModel.setAddr(addressText);

            submitModel.setLongi(longitude);

            submitModel.setLati(latitude);

            // 主营业务
            submitModel.setC_firm(companyName);
        }
        ServerRequests.submitCompanyApproval(this,
                inputCompanyName,
                inputUserName,
                submitModel,
                this,
                "company_approve_commits");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled, so a cancelled screen leaves all state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_CITY_CIRCLE:
                    if (data != null) {
                        String str = data
                                .getStringExtra("return_extra_city_str");

                        // A missing city string becomes empty. That clears cityButton, and
                        // validateCompanyInfo will then ask for a city.
                        if (str == null) {
                            str = "";
                        }
                        cityButton.setText(str);
                        provinceCode = data.getIntExtra("return_extra_province_code", 0);
                        cityCode = data.getIntExtra("return_extra_city_code", 0);
                        String add = cityButton.getText().toString();
                        // The selected city text is geocoded with an empty city filter, and
                        // onGetGeoCodeResult stores the coordinates.
                        geoCoder.geocode(new GeoCodeOption().city("").address(add));
                    }
                    break;
                // An OK result from either the approve selection screen or the invite detail
                // screen ends this flow.
                case REQUEST_CODE_SELECT_APPROVE:
                    finish();
                    break;
                case REQUEST_CODE_APPROVE_DETAIL:
                    finish();
                    break;
                case 4660:
                    if (data != null) {
                        // 返回选择图片
                        ArrayList<String> selectResults = data
                                .getStringArrayListExtra("select_result");
                        for (int i = 0; i < selectResults.size(); i++) {
                            String picPath = selectResults
                                    .get(0);
                            // Each picked path reaches the handler as a MSG_IMAGE_ADDED message
                            // after a 50 ms delay.
                            handler.sendMessageDelayed(handler.obtainMessage(MSG_IMAGE_ADDED, picPath),
                                    50);
                        }

                    }
                    break;

            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btn_next:
                // Both names are read at click time and kept in fields, because later replies and
                // the approval submit reuse them.
                inputCompanyName = companyNameInput.getText().toString();
                inputUserName = userNameInput.getText().toString();

                // Blank or whitespace-only names are rejected with a toast.
                if (TextUtils.isEmpty(inputCompanyName) || "".equals(inputCompanyName.trim())) {
                    ToastUtils.showToastRes(R.string.text_no_company_name);
                    return;
                }
                if (TextUtils.isEmpty(inputUserName) || "".equals(inputUserName.trim())) {
                    ToastUtils.showToastRes(R.string.text_no_ture_name);
                    return;
                }
                // Stops without a toast of its own when StringFormatter.isValidUsername rejects
                // the name.
                if (!StringFormatter.isValidUsername(inputUserName)) {
                    return;
                }
                // Without a picked suggestion, the name is first checked against the server's list
                // under select_company_name_add. With one, its group is requested directly.
                if (selectedService == null) {
                    ServerRequests
                            .renameEntry(this, inputCompanyName, this, "select_company_name_add");
                } else {
                    ServerRequests.submitCompanyName(this, inputCompanyName, 0,
                            this, "get_had_group");
                }
                break;
            case R.id.id_tv_to_main:
                startActivity(new Intent(this, MainActivity.class));
                finish();

                // When this screen was opened from the welcome screen, that screen is finished
                // too. A null instance throws, and the exception is ignored.
                if (entryType == 1) {
                    try {
                        ApproveWelcomeActivity.instance.finish();
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.auth_assis_btn:

                // Hides the red dot, then requests the assistant; the reply opens the chat.
                newMsgDotView.setVisibility(View.GONE);
                // 企业认证中的小助手
                ServerRequests.submitBusinessDesc(ApproveEnterpriseActivity.this,
                        0, 0, 0, null,
                        this, "get_service_assistant");
                break;
            case R.id.commit_btn:
                submitCertificates();
                break;
            case R.id.id_btn_has_approve_next:
                // Joining the existing group submits with a null model and uses the chosen
                // suggestion's name in preference to the typed one.
                ServerRequests.submitCompanyApproval(
                        this,
                        selectedService != null ? selectedService.getName() : inputCompanyName,
                        userNameInput.getText().toString(),
                        null,
                        this,
                        "company_approve_commits"
                );
                break;
            case R.id.back_iv: {
                // Follows the same back rules as onBackPressed.
                int currentItem = pager.getCurrentItem();
                if (currentItem == 0) {
                    if (entryType == 1) {
                        try {
                            ApproveWelcomeActivity.instance.finish();
                        } catch (Exception e) {
                        }
                        logout();
                    } else if (entryType == 2) {
                        finish();
                    } else {
                        logout();
                    }
                } else if (currentItem == 3) {
                    pager.setCurrentItem(0);
                } else {
                    pager.setCurrentItem(currentItem - 1);
                }
                break;
            }
            case R.id.id_btn_add_pro:
                // 选择城市
                Intent intent = new Intent(this, ApproveSelectActivity.class);
                startActivityForResult(intent,
                        REQUEST_CODE_SELECT_CITY_CIRCLE);
                break;
            case R.id.id_btn_comess_next:// 校验公司信息后进入下一页
                // Moves to the certificate page only when validateCompanyInfo passes.
                if (validateCompanyInfo()) {
                    pager.setCurrentItem(2);
                }
                break;
        }
    }

    /**
     * Checks the size, the city text, addressText and companyName, in that order. The first
     * missing value shows its toast and the method returns false. addressText is the value stored
     * by a successful geocode, so a city whose geocode failed can block this step.
     */
    public boolean validateCompanyInfo() {
        boolean can = false;
        if (companySize == null) {
            ToastUtils.showToastRes(R.string.text_no_company_size);
        } else if (TextUtils.isEmpty(cityButton.getText().toString().trim())) {
            ToastUtils.showToastRes(R.string.text_no_city);
        } else if (TextUtils.isEmpty(addressText)) {
            ToastUtils.showToastRes(R.string.text_no_address);
        } else if (TextUtils.isEmpty(companyName)) {
            ToastUtils.showToastRes(R.string.text_no_business);
        } else {
            can = true;
        }
        return can;
    }

    @Override
    public void onBackPressed() {
        // Back on page 0 depends on entryType: 1 finishes the welcome screen and logs out, 2 only
        // finishes, and any other value logs out. Page 3 returns to page 0, skipping the detail
        // pages, and pages 1 and 2 go back one page. For example, back from page 2 shows page 1.
        int currentItem = pager.getCurrentItem();
        if (currentItem == 0) {
            if (entryType == 1) {
                try {
                    // A null welcome instance throws here. The exception is swallowed, so logout
                    // still runs.
                    ApproveWelcomeActivity.instance.finish();
                } catch (Exception e) {
                }
                logout();
            } else if (entryType == 2) {
                finish();
            } else {
                logout();
            }
        } else if (currentItem == 3) {// 当处于第四页面
            pager.setCurrentItem(0);
        } else {
            pager.setCurrentItem(currentItem - 1);
        }
    }
}
