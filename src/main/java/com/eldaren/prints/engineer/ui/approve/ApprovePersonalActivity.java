/*
 * Drives a two-page approval form inside a pager that cannot be swiped. Page one collects a
 * display name, a province and city from a picker activity, a street address and two certificate
 * pictures. Page two collects selected machine brands, a name, years of work and a business
 * description. The page-one button advances only after validatePersonPage passes, and the page-two
 * button gathers every value, validates it and sends it in one submitEngineerApproval request.
 * Server replies return through onSuccess, routed by request tag, while picker, permission and
 * geocoder results arrive through onActivityResult, onCameraPermissionResult and
 * onGetGeoCodeResult.
 */
package com.eldaren.prints.engineer.ui.approve;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.approve.MachineBrandAdapter;
import com.eldaren.prints.engineer.adapter.approve.ViewPagerAdapter;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.listener.ConnectionListener;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.AlertHelper;
import com.eldaren.prints.engineer.util.ImagePicker;
import com.eldaren.prints.engineer.util.JsonUtils;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.eldaren.prints.engineer.worker.TaggedMessageWorker;
import com.eldaren.prints.engineer.models.MachineBrandModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.approve.ApprovePersonModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.ui.view.MyViewPager;
import com.eldaren.prints.engineer.ui.view.approve.CertificateUploadView;
import com.eldaren.prints.engineer.ui.view.approve.OnCertificateListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务商认证-个人
 */
public class ApprovePersonalActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnGetGeoCoderResultListener, ApiCallback, ConnectionListener, OnCertificateListener {

    /**
     * Both pages are inflated in initTitleAndPager, and initPersonPage and initBrandPage look up
     * their views inside them, so these must be set first.
     */
    private View personPage; // 个人信息页面
    private View brandPage;  // 品牌页面

    /**
     * Swiping is turned off, so the page changes only through setCurrentItem in onClick and
     * onBackPressed.
     */
    private MyViewPager pager;

    private ViewPagerAdapter pagerAdapter;

    // 个人页面
    private TextView accountText; // 用户名
    private ImageView headImage; // 用户头像
    private EditText companyNameEdit; // 服务商姓名
    private EditText addressEdit;      // 详细地址
    private Button cityButton; // 省市
    private Button personNextButton; // 下一步

    /**
     * Read from the local database in initPersonPage and stays null when no user is stored; the
     * submit path reads its account, avatar and name.
     */
    private UserModel currentUser;

    /**
     * Filled from the city picker result and 0 when the picker sends no code; province and city
     * are the codes sent on submit.
     */
    private int provinceCode; // 省
    private int cityCode; // 市
    private int districtCode; // 县
    // 品牌页面
    private MyGridView imageGrid; // 品牌列表
    private EditText personNameEdit; // 真实姓名
    private EditText workYearsEdit; // 从业年限
    private EditText mainWorksEdit; // 擅长的业务介绍
    private Button brandNextButton; // 下一步

    /**
     * Rebuilt from selectedBrands each time the page-two button is pressed, in the same order as
     * the selection.
     */
    private int[] brandIds = {};

    /**
     * Replaced with a new list when the brand reply is parsed; onItemClick indexes it by grid
     * position, so it must be the same list the adapter shows.
     */
    private List<MachineBrandModel> brandList = new ArrayList<>();
    /**
     * Holds the same objects as brandList, added and removed in click order, so membership follows
     * each model's selected flag.
     */
    private List<MachineBrandModel> selectedBrands = new ArrayList<>();
    private MachineBrandAdapter brandAdapter;

    private ImageView newMsgDot; // 新的消息提示小红点

    private ConfirmDialog deleteDialog; // 删除图片对话框
    /**
     * Created lazily on the first onResume and released and nulled in onDestroy.
     */
    private TaggedMessageWorker checkStoragePermission;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_personal);

        // This activity is the geocoder listener; results arrive in onGetGeoCodeResult after a
        // city is picked.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        messageHandler=new ApprovePersonalHandler(this);

        // personModel holds the picture fields that validatePersonPage checks and
        // onDeleteConfirmed clears; submitModel supplies the picture values sent on submit.
        submitModel=new ApprovePersonModel();
        personModel=new ApprovePersonModel();

        // Order matters: the pager setup inflates personPage and brandPage, which the next two
        // calls read views from.
        initTitleAndPager();
        initPersonPage();
        initBrandPage();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps each return to the activity from creating a second worker.
        if(checkStoragePermission==null){
            checkStoragePermission=new TaggedMessageWorker(null,this,getClass().getName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (checkStoragePermission != null) {
            checkStoragePermission.release();
            checkStoragePermission = null;
        }
    }

    private void initTitleAndPager() {

        setPrintsTitle(R.string.text_approve_engineer_personal);


        findViewById(R.id.back_iv).setOnClickListener(this);

        findViewById(R.id.auth_assis_btn).setOnClickListener(this);
        newMsgDot = (ImageView) findViewById(R.id.new_msg_red_dot_iv);

        pager = ((MyViewPager) findViewById(R.id.pager));

        List<View> pages = new ArrayList<>();

        personPage = View.inflate(this, R.layout.activity_approve_person, null);

        brandPage = View.inflate(this, R.layout.activity_approve_brand, null);

        pages.add(personPage);
        pages.add(brandPage);

        pagerAdapter = new ViewPagerAdapter(pages);

        pager.setAdapter(pagerAdapter);
        pager.scrollEnabled = false;
    }



    CertificateUploadView idCardFrontUpload;
    CertificateUploadView idCardBackUpload;



    private void initPersonPage() {
        headImage = (ImageView) personPage.findViewById(R.id.user_head_person_niv);
        accountText = (TextView) personPage.findViewById(R.id.user_account_person_tv);
        companyNameEdit = (EditText) personPage.findViewById(R.id.user_company_person_name_btn);
        addressEdit = (EditText) personPage.findViewById(R.id.id_btn_add_person_all_address);
        cityButton = (Button) personPage.findViewById(R.id.id_btn_add_person_pro);
        personNextButton = (Button) personPage.findViewById(R.id.id_btn_person_next);
        idCardFrontUpload = (CertificateUploadView) personPage.findViewById(R.id.taxpayer_person_cuv_cid1);
        // Both upload views report add, delete and view events back to this activity through
        // OnCertificateListener, and their view ids tell the slots apart.
        idCardFrontUpload.setAddFlagText(R.string.text_mall_invoice_person1);
        idCardBackUpload = (CertificateUploadView) personPage.findViewById(R.id.taxpayer_person_cuv_cid2);
        idCardBackUpload.setAddFlagText(R.string.text_mall_invoice_person2);
        headImage.setOnClickListener(this);
        accountText.setOnClickListener(this);
        cityButton.setOnClickListener(this);
        personNextButton.setOnClickListener(this);

        idCardFrontUpload.setOnCertificateListener(this);
        idCardBackUpload.setOnCertificateListener(this);

        currentUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();

        // With no stored user only a toast is shown and the name field keeps its layout text.
        if(currentUser==null){
            ToastUtils.showToastRes(R.string.text_user_not_exists);
        }else{
            accountText.setText(currentUser.getAccount());
            ImageLoader.getInstance().loadAvatar(currentUser.getAv(), headImage, R.mipmap.icon_default_group, R.mipmap.icon_default_group, true);
            String defName = "";
            if(currentUser!=null){
                defName = currentUser.getName();
            }
            // A missing user name falls back to an empty field.
            if(defName==null){
                defName="";
            }

            companyNameEdit.setText(defName);
        }
    }

    private void initBrandPage() {
        imageGrid = (MyGridView) brandPage.findViewById(R.id.add_image_gv);
        personNameEdit = (EditText) brandPage.findViewById(R.id.user_personmess_name_btn);
        workYearsEdit = (EditText) brandPage.findViewById(R.id.id_btn_add_jobs);
        mainWorksEdit = (EditText) brandPage.findViewById(R.id.id_ed_main_works);
        brandNextButton = (Button) brandPage.findViewById(R.id.id_btn_permess_next);

        // The adapter starts with the empty brandList and is filled when the get_brand_list reply
        // reaches onSuccess.
        brandAdapter = new MachineBrandAdapter(this);
        brandAdapter.setBrands(brandList);
        imageGrid.setOnItemClickListener(this);
        imageGrid.setAdapter(brandAdapter);
        brandNextButton.setOnClickListener(this);
        findViewById(R.id.back_layout).setOnClickListener(this);
        // The tag get_brand_list routes the reply to the brand-list branch of onSuccess.
        ServerRequests.requestTroubleTypes(this, this, "get_brand_list");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestCertificatePermission(View v) {
        // Remembers which certificate slot asked for a picture; any other id leaves the previous
        // value in place.
        switch (v.getId()){
            case R.id.taxpayer_person_cuv_cid1:
                pendingImageId=R.id.taxpayer_person_cuv_cid1;
                break;
            case R.id.taxpayer_person_cuv_cid2:
                pendingImageId=R.id.taxpayer_person_cuv_cid2;
                break;
        }

        // Storage read and camera are requested together, and the single combined Boolean, true
        // only when every permission is granted, goes to onCameraPermissionResult.
        com.tbruyelle.rxpermissions.RxPermissions.getInstance(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(this::onCameraPermissionResult);
    }

    private void onCertificateView(View v) {
        String[] urls = null;
        String label = null;
        // Each slot opens its one stored path in the image viewer at index 0 with its own title;
        // an unknown id leaves urls null and nothing opens.
        switch (v.getId()) {
            case R.id.taxpayer_person_cuv_cid1:
                urls = new String[]{idCardFrontUpload.getPath()};
                label = getString(R.string.text_mall_invoice_taxpayer_title);
                break;
            case R.id.taxpayer_person_cuv_cid2:
                urls = new String[]{idCardBackUpload.getPath()};
                label = getString(R.string.text_mall_invoice_business_licence_title);
                break;
        }
        if (urls != null) {
            Navigator.startViewImageArray(this, label, urls, 0, true);
        }
    }

    private void delete(View v) {
        // One dialog is reused, but its confirm listener is replaced on every call so it captures
        // the view that asked for the delete.
        if (deleteDialog == null) {
            deleteDialog = ConfirmDialog.create(this);
        }

        deleteDialog.setMessage(R.string.text_delete_image_confirm).setConfirmListener(view -> onDeleteConfirmed(v, view));

        deleteDialog.show();

    }

    final void onDeleteConfirmed(View v, View temp) {
        // A failing dismiss is printed and ignored so the picture is still cleared.
        try {
            deleteDialog.dismiss();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        switch (v.getId()) {
            case R.id.taxpayer_person_cuv_cid1:
                // Clearing the model field makes validatePersonPage ask for this picture again
                // before page two can open.
                personModel.setId_card_pic0(null);
                idCardFrontUpload.delete();
                break;
            case R.id.taxpayer_person_cuv_cid2:
                personModel.setId_card_pic1(null);
                idCardBackUpload.delete();
                break;
        }
    }


    /**
     * Checks run in a fixed order and only the first problem is toasted: name, city, address,
     * front picture, back picture. For example, with a city chosen but a blank address, the
     * address toast shows and false is returned.
     */
    private boolean validatePersonPage() {
        boolean valid = false;
        if (TextUtils.isEmpty(companyNameEdit.getText().toString().trim())) {
            ToastUtils.showToastRes(R.string.text_no_name);
        } else if (cityName == null || TextUtils.isEmpty(cityName.trim())) {
            ToastUtils.showToastRes(R.string.text_no_city);
        } else if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
            ToastUtils.showToastRes(R.string.text_no_address);
        } else if (personModel.getId_card_pic0() == null) {
            ToastUtils.showToastRes(R.string.text_upload_ID_card_front);
        } else if (personModel.getId_card_pic1() == null) {
            ToastUtils.showToastRes(R.string.text_upload_ID_card_back);
        } else {
            valid = true;
        }
        return valid;
    }

    private boolean validateBrandPage() {
        boolean valid = false;
        // The brand toast shows only when no brand is selected and the name is empty too;
        // selecting one brand or typing a name passes this check.
        if ((selectedBrands.size() == 0) && TextUtils.isEmpty(personName)) {
            ToastUtils.showToastRes(R.string.text_no_brand_choose);
        } else if (TextUtils.isEmpty(workYearsEdit.getText().toString().trim())) {
            ToastUtils.showToastRes(R.string.text_no_year);
        } else if (TextUtils.isEmpty(mainWorks)) {
            ToastUtils.showToastRes(R.string.text_no_work);
        } else {
            valid = true;
        }
        return valid;
    }

    private boolean all = false;
    /**
     * Captured from the page-two fields just before validation, so validateBrandPage and the
     * submit call see the same values.
     */
    private String personName;
    private String mainWorks;
    private int workYears;
    private String realName;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_head_person_niv:
                break;
            case R.id.user_account_person_tv:
                break;

            case R.id.id_btn_add_person_pro:
                // Request code 1 is matched in onActivityResult to read the picked city and its
                // codes.
                startActivityForResult(new Intent(ApprovePersonalActivity.this, ApproveSelectActivity.class), 1);
                break;
            case R.id.id_btn_person_next:

                if(validatePersonPage()){
                    pager.setCurrentItem(1);
                }

                break;
            case R.id.back_iv:
                // Page 0 closes the activity; any later page steps back one, the same as
                // onBackPressed.
                int currentPage = pager.getCurrentItem();
                if(currentPage==0){
                    ApprovePersonalActivity.this.finish();
                }else{
                    pager.setCurrentItem(currentPage-1);
                }

                break;

            case R.id.auth_assis_btn:
                // 隐藏新消息红点
                newMsgDot.setVisibility(View.GONE);
                // The tag routes the reply to the assistant branch of onSuccess, which opens a
                // chat for the returned group id.
                ServerRequests.submitBusinessDesc(this, 0, 0, 0, null, this, "get_service_assistant");
                break;
            case R.id.id_btn_permess_next:

                // Ids are copied in selection order; selecting brands with ids 7 then 3 gives {7,
                // 3}.
                brandIds = new int[selectedBrands.size()];
                for (int i = 0; i < selectedBrands.size(); i++) {
                    brandIds[i] = selectedBrands.get(i).getId();
                }

                personName = personNameEdit.getText().toString();
                mainWorks = mainWorksEdit.getText().toString();

                // A blank page-one name falls back to the stored user's name.
                if (!TextUtils.isEmpty(companyNameEdit.getText().toString().trim())) {
                    realName = companyNameEdit.getText().toString();
                }else{
                    realName = currentUser.getName();
                }

                if (validateBrandPage()) {
                    // Parsed only after validation, so workYears holds the value sent in this
                    // request.
                    workYears = Integer.parseInt(workYearsEdit.getText().toString().trim());
                    ServerRequests.submitEngineerApproval(this, realName, currentUser.getAccount(), currentUser.getAv(),
                            provinceCode, cityCode, addressEdit.getText().toString().trim(), submitModel.getId_card_pic0(),
                            submitModel.getId_card_pic1(), brandIds, personName, workYears,
                            mainWorks, this, "commit_person_approve");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous city and codes stay.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 1:
                    if (data != null) {
                        // A missing city string becomes empty, which validatePersonPage then
                        // rejects.
                        cityName = data.getStringExtra("return_extra_city_str");
                        if (cityName == null) {
                            cityName = "";
                        }
                        cityButton.setText(cityName);

                        // Missing codes default to 0.
                        provinceCode = data.getIntExtra("return_extra_province_code", 0);
                        cityCode = data.getIntExtra("return_extra_city_code", 0);
                        districtCode = data.getIntExtra("return_extra_district_code", 0);
                        String strCity = cityButton.getText().toString();
                        // The shown city text is geocoded with an empty city option, and the
                        // answer comes back in onGetGeoCodeResult.
                        geoCoder.geocode(new GeoCodeOption().city("").address(strCity));
                    }
                    break;
                case 4660:
                    if (data != null) {
                        // Only the first selected path is used; it is sent to messageHandler as
                        // message 2 after a 50 ms delay.
                        ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                        if (paths != null && paths.size() > 0) {
                            String path = paths.get(0);

                            Message msg = messageHandler.obtainMessage(2, path);
                            messageHandler.sendMessageDelayed(msg, 50);


                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the combined permission result: on grant it opens the picker for one image,
     * otherwise it shows an alert built from the two permission text resources.
     */
    void onCameraPermissionResult(Boolean granted) {
        if (granted) {

            ImagePicker.pickImages(this, 1, 0);

        } else {
            AlertHelper.showOkByResId(this, R.string.text_open_camera_permission, R.string.text_open_app_permission, null);
        }
    }

    private GeoCoder geoCoder;
    /**
     * Set only by a successful geocode and null until then.
     */
    private Double longitude;
    private Double latitude;
    private String address;

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A null result or any error code closes the dialog and toasts that the detailed address
        // is wrong, leaving the coordinates unchanged.
        if ((geoCodeResult != null) && (geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR)) {
            longitude = geoCodeResult.getLocation().longitude;
            latitude =  geoCodeResult.getLocation().latitude;
            // The address text is captured when the geocode answers, not when it was typed.
            address = addressEdit.getText().toString();
        }
        else {
            closeDialog();
            ToastUtils.showToast("企业详细地址有误");
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    /**
     * Set by requestCertificatePermission to the id of the slot waiting for a picture.
     */
    int pendingImageId;

    ApprovePersonModel personModel;
    ApprovePersonModel submitModel;

    private ApprovePersonalHandler messageHandler;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Toggles the model's flag and mirrors it in selectedBrands; contains and remove rely on
        // MachineBrandModel equality, so flag and list agree as long as they start in agreement.
        MachineBrandModel brandModel = brandList.get(i);
        brandModel.setIsSelected(!brandModel.isSelected());
        if (selectedBrands.contains(brandModel)) {
            selectedBrands.remove(brandModel);
        } else {
            selectedBrands.add(brandModel);
        }
        brandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(JSONObject response, int status, String message, String requestTag) {
        // Status 0 means success, and each reply is dispatched by the tag passed with its request.
        if (status == 0) {
            if ("get_service_assistant".equals(requestTag)) {
                try {
                    int groupId = 0;
                    // A missing group_id opens the chat with group 0.
                    if (response.has("group_id")) {
                        groupId = response.getInt("group_id");
                    }
                    Navigator.openRecvInfoChatContextNotify(this, groupId, 1, 4, groupId, null, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("get_brand_list".equals(requestTag)) {
                try {
                    // The brand list arrives as a JSON string under mflist and Gson parses it into
                    // a new list; the adapter is pointed at that list because the field is
                    // replaced, and on failure the old list stays.
                    String brandListStr = response.getString("mflist");
                    Gson gson = new Gson();
                    brandList = gson.fromJson(brandListStr, new TypeToken<List<MachineBrandModel>>() {
                    }.getType());
                    brandAdapter.setBrands(brandList);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToastRes(R.string.text_server_error);
                }
                // The refresh runs even after a parse failure, so the grid shows whatever list the
                // adapter holds.
                brandAdapter.notifyDataSetChanged();
            } else if ("commit_person_approve".equals(requestTag)) {

                try {
                    // On successful submit, open the main screen and close this one; if that
                    // throws, the method returns and the welcome screen stays open.
                    Intent intent = new Intent(ApprovePersonalActivity.this, MainActivity.class);
                    startActivity(intent);
                    ApprovePersonalActivity.this.finish();
                }catch(Exception exp){
                    exp.printStackTrace();
                    return;
                }

                try{
                    // The static welcome instance may be null, so any exception here is swallowed.
                    ApproveWelcomeActivity.instance.finish();
                }catch (Exception exp){
                }
            }
        } else {
            // Every failure toasts the server message or a generic error; assistant requests then
            // add a second toast chosen by status: -1, -2 or any other.
            if (TextUtils.isEmpty(message)) {
                ToastUtils.showToastRes(R.string.text_server_error);
            } else {
                ToastUtils.showToast(message);
            }

            if ("get_service_assistant".equals(requestTag)) {
                if (status == -1) {
                    ToastUtils.showToastRes(R.string.text_mall_error1);
                } else if (status == -2) {
                    ToastUtils.showToastRes(R.string.text_no_assistance);
                } else {
                    ToastUtils.showToastRes(R.string.text_server_error);
                }
            }
        }
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onStatusChanged(int group, int status, String desc) {
        // For group 4098 the desc JSON is read for type and gtype, each 0 when missing; type 1
        // with gtype 4 shows the red dot, which the assistant button hides again.
        switch (group) {
            case 4098:
                int status1Type = JsonUtils.getIntFromJsonString(desc, "type", 0);
                int status2GType = JsonUtils.getIntFromJsonString(desc, "gtype", 0);
                if (status1Type == 1 && status2GType == 4) {
                    newMsgDot.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Set only by the city picker result; until then it is null, which validatePersonPage treats
     * as no city chosen.
     */
    private String cityName;

    @Override
    public void onAddClick(View v) {
        requestCertificatePermission(v);
    }

    @Override
    public void onDelete(View v) {
        delete(v);
    }

    @Override
    public void onBackPressed() {
        // System back behaves like the title back arrow.
        int currentPage = pager.getCurrentItem();
        if(currentPage==0){
            ApprovePersonalActivity.this.finish();
        }else{
            pager.setCurrentItem(currentPage-1);
        }
    }

    @Override
    public void onCheck(View v) {
        onCertificateView(v);
    }
}
