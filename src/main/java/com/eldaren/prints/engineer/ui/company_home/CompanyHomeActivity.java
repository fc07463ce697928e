/*
 * Shows one company's home page. onCreate reads the company id and display flags from the
 * launching Intent. When the id is 0 it uses the current user's company instead, then requests the
 * company detail under the tag "get_company_home_info". onSuccess sends that response to
 * bindCompanyInfo, which parses it into companyInfo, fills in the name and introduction, and
 * decides whether the edit link and the add button are shown. The function grid and the edit link
 * open child screens with request code 111, and onActivityResult queries the detail again for that
 * code so changes reappear. Sharing, adding and the grid all read companyInfo, so they depend on
 * the first query having been bound.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter2.CompanyInfoAdapter;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.company_home.CompanyInfoModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ShareHelper;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

/**
 * 企业主页
 */
public class CompanyHomeActivity extends BaseActivity implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        ApiCallback {
    /**
     * 搜索页面来,进入客户
     */
    private boolean isFromSearch = false;
    /**
     * 我的企业
     */
    private boolean isMine;
    /**
     * Read from the "key_hide_bt" extra; when true, bindCompanyInfo hides the add button whatever
     * the id and is_add checks decided.
     */
    private boolean hideButton = false;
    @BindView(R.id.tv_c_about)
    TextView mTvCAbout;
    @BindView(R.id.tv_cname)
    TextView mTvCname;
    @BindView(R.id.gv_work_list)
    GridView mGvWorkList;
    /**
     * 企业id
     */
    private int companyId;
    /**
     * 企业信息
     */
    private CompanyInfoModel companyInfo;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;

    /**
     * 添加按钮
     */
    @BindView(R.id.vg_add)
    View vg_add;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    /**
     * 企业功能列表适配器
     */
    private CompanyInfoAdapter adapter;

    /**
     * A docking count of zero shows a toast instead of the dialog; otherwise a confirm dialog
     * opens whose confirm listener is built from this activity and the dialog. It reads
     * companyInfo directly, so it relies on bindCompanyInfo having run first.
     */
    void showAddDialog(View view) {
        if (companyInfo.getDocking_num()==0) {
            ToastUtils.showToastRes(R.string.text_no_company_connet);
        } else {
            ConfirmDialog dialog = ConfirmDialog.create(this);
            dialog.setTitle(R.string.text_add_dialog_title).setMessage(R.string.text_add_dialog_msg).setConfirmListener(ActivityDialogClickListener.create(this, dialog)).show();
        }
    }

    /**
     * 添加企业
     *
     * @param dialog
     * @param view
     */
    final void confirmAddCompany(ConfirmDialog dialog, View view) {
        showWaitingDailog(true);
        // The result of this request goes to CompanyLookupCallback rather than to this activity's
        // onSuccess, so the "get_company_home_info" branch there does not handle it; the dialog is
        // dismissed right after the request is issued.
        ServerRequests.modifyTeam(this, 0, companyId, new CompanyLookupCallback(this), "");
        dialog.dismiss();

    }

    /**
     * 绑定信息
     *
     * @param response
     */
    private void bindCompanyInfo(JSONObject response) {
        // The whole response object is parsed as the model, and companyInfo is replaced on every
        // bind, including the refresh triggered by onActivityResult.
        companyInfo = new Gson().fromJson(response.toString(), CompanyInfoModel.class);
        if (companyInfo != null) {
            mTvCname.setText(companyInfo.getName());
            String introduce = companyInfo.getIntroduce();
            mTvCAbout.setText(TextUtils.isEmpty(introduce) ? getString(R.string.text_no_company_about) : introduce);
            // Both flags must equal 1; for example my_company 1 with is_power 0 hides the edit
            // link.
            if (companyInfo.getMy_company() == 1 && companyInfo.getIs_power() == 1) {
                //我的公司
                mTvEdit.setVisibility(View.VISIBLE);
            } else {
                mTvEdit.setVisibility(View.GONE);
            }
            // Only ids strictly above 100000 get the add button; an id of exactly 100000 takes the
            // else branch and hides it.
            if (companyId > 100000) {
                vg_add.setVisibility(View.VISIBLE);
                // is_add 1 or 2 dims the button to half alpha and clears its listener; any
                // other value makes it opaque and clickable.
                if (companyInfo.getIs_add() == 1) {
                    //已添加公司
                    tvAdd.setText(R.string.text_bt_is_add);
                    vg_add.setAlpha(0.5f);
                    vg_add.setOnClickListener(null);
                } else if (companyInfo.getIs_add() == 2) {
                    //不能添加自己公司
                    tvAdd.setText(R.string.text_bt_no_add1);
                    vg_add.setAlpha(0.5f);
                    vg_add.setOnClickListener(null);
                } else {
                    //点击添加自己公司
                    tvAdd.setText(R.string.text_bt_no_add);
                    vg_add.setAlpha(1f);
                    vg_add.setOnClickListener(ActivityAccessClickListener.create(this));
                }
            } else {
                vg_add.setVisibility(View.GONE);

            }

            // These checks run after the id branch, so isMine or hideButton hides the button even
            // when the branch above has just made it visible.
            if (isMine) {
                vg_add.setVisibility(View.GONE);

            }

            if (hideButton) {
                vg_add.setVisibility(View.GONE);


            }


            // The adapter gets the freshly parsed model on every bind, so the grid follows the
            // latest query.
            adapter.setCompanyInfo(companyInfo);
        }
    }

    /**
     * 分享工厂
     *
     * @param view
     */
    final void shareCompany(View view) {
        // Sharing needs both a company id and loaded info; without them the call returns silently.
        if (companyId == 0 || this.companyInfo == null) {
            return;
        }

        final UserModel userModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        if (userModel == null) {
            return;
        }
        // The user's alias is preferred over the company name. If a getter throws, cname keeps
        // whatever it held, "" at the start. The value is passed through Uri.encode and formatted
        // with companyId into FIND_FACTORY_URL.
        String cname = "";
        try {
            if (!TextUtils.isEmpty(userModel.getCalias())) {
                cname = userModel.getCalias();
            } else {
                cname = userModel.getCname();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //分享连接
        String url = String.format(AppUrls.FIND_FACTORY_URL, companyId, Uri.encode(cname));
        LogUtils.logVerbose("url", url);
        //分享内容标题
        String content = "";
        // The share body uses the company alias when it is non-empty, otherwise the company name.
        if (companyId<100000) {
            content = !TextUtils.isEmpty(companyInfo.getAlias())
                    ? getString(R.string.text_company_home_share_body_title, companyInfo.getAlias())
                    : getString(R.string.text_company_home_share_body_title, companyInfo.getName());
        }else {
            content = !TextUtils.isEmpty(companyInfo.getAlias())
                    ? getString(R.string.text_company_home_share_body_title, companyInfo.getAlias())
                    : getString(R.string.text_company_home_share_body_title, companyInfo.getName());
        }
        String title = getString(R.string.text_company_home_share_title);
        //分享描述
        String remark = "";
        // The description is the introduction, or the same placeholder text bindCompanyInfo shows
        // when it is empty.
        if (companyInfo != null) {
            remark = companyInfo.getIntroduce();
            if (TextUtils.isEmpty(remark))
                remark = getString(R.string.text_no_company_about);
        }
        // The dialog receives the link, title, body and description together with the current
        // user's avatar, the launcher icon and a fixed key string.
        ShareHelper.showShareDialog(
                this,
                url,
                true,
                title,
                content,
                remark,
                userModel.getAv(),
                R.mipmap.ic_launcher,
                "engineer_company_steward_group_recommend_qzone_count");
    }

    /**
     * 返回画面
     *
     * @param view
     */
    final void onBackClick(View view) {
        finish();
    }

    /**
     * 子页面返回后重新查询企业信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 111 is the one used by the edit link and by all three grid entries. The result code
        // is not checked, so the page queries again even when the child screen was cancelled, and
        // no waiting dialog is shown.
        if (requestCode == 111) {
            ServerRequests.queryCompanyDetail(this, companyId, this, "get_company_home_info");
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
        // Only the edit link is handled. It passes the id, name and current introduction so
        // CompanyHomeSetActivity can prefill the field and detect an unchanged value.
        switch (v.getId()) {
            //编辑公司信息
            case R.id.tv_edit:
                if (companyInfo != null) {
                    Intent intent = new Intent(this, CompanyHomeSetActivity.class);
                    intent.putExtra("key_c_id", companyId);
                    intent.putExtra("key_c_name", companyInfo.getName());
                    intent.putExtra("key_c_about", companyInfo.getIntroduce());

                    startActivityForResult(intent, 111);
                }
                break;
        }
    }

    /**
     * 初始化页面并查询企业信息
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_home);

        setPrintsTitle(R.string.text_company_home_title);

        findViewById(R.id.back_layout).setOnClickListener(ActivityClickListener.create(this));

        // Missing extras leave companyId at 0 and all three flags false; coming from search only
        // changes the title.
        if (getIntent() != null) {
            companyId = getIntent().getIntExtra("key_c_id", 0);
            isMine = getIntent().getBooleanExtra("key_is_my", false);
            hideButton = getIntent().getBooleanExtra("key_hide_bt", false);
            isFromSearch = getIntent().getBooleanExtra("key_for_search", false);
            if (isFromSearch) {
                setPrintsTitle(R.string.text_steward_customer_detail_title);
            }
        }

        // With no current user the id stays 0, and the query below is still sent with 0.
        if(companyId == 0){
            UserModel user = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
            if(user!=null){
                companyId = user.getCompanyid();
            }
        }

        // The title bar's next button becomes the share button.
        setNextButton_Button(R.string.text_company_home_share, ActivityBackClickListener.create(this));

        // Binding must happen before mGvWorkList is used below, because bound fields are null
        // until then.
        ButterKnife.bind(this);


        //设置企业功能列表适配器
        adapter = new CompanyInfoAdapter(this);
        mGvWorkList.setAdapter(adapter);


        // onSuccess and onError both close this dialog.
        showWaitingDailog(true);
        //查询企业信息
        ServerRequests.queryCompanyDetail(this, companyId, this, "get_company_home_info");

    }

    @Override
    public void onError() {
        // A failed request only closes the waiting dialog; whatever the page already shows stays
        // in place.
        closeDialog();
    }

    /**
     * 列表点击事件
     * 企业动态
     * 产品服务
     * 商家对接
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @OnItemClick
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid taps are ignored until the company info has loaded.
        if (companyInfo == null) {
            return;
        }
        switch (parent.getId()) {
            case R.id.gv_work_list:
                // Positions 0, 1 and 2 open the company news list, the product list and the
                // business group; other positions do nothing.
                if (position == 0) {
                    //企业动态
                    startActivityForResult(new Intent(this, CommunityCommunicationListActivity.class)
                            .putExtra("extra_is_mine", false)
                            .putExtra("extra_c_id", companyId)
                            , 111);
                } else if (position == 1) {
                    //产品服务
                    startActivityForResult(new Intent(this, ProductIntroductionListActivity.class)
                            .putExtra("extra_company_id", companyId)
                            , 111);
                } else if (position == 2) {
                    //商家对接

                    UserModel currentUser = PrintsDatabaseHelper.getInstance()
                            .getUserInfoDao().getCurrentUser();
                    // The user's own company can always open the business group; another company
                    // needs a non-zero docking count. For example, a foreign company with
                    // docking_num 0 only gets the toast.
                    boolean isMineCompany = currentUser != null
                            && companyId == currentUser.getCompanyid();
                    if(isMineCompany || companyInfo.getDocking_num() != 0) {
                        startActivityForResult(new Intent(this, BusinessGroupActivity.class)
                                .putExtra("extra_company_id", companyId)
                                .putExtra("extra_is_power", companyInfo.getIs_power() == 1)
                                , 111);
                    } else {
                        ToastUtils.showToastRes(R.string.text_no_company_connet);
                    }
                }
                break;

        }
    }

    /**
     * 提供企业信息给适配器设置
     *
     * @param response
     * @param errorCode
     * @param errorMsg
     * @param tag
     */
    @Override
    public void onSuccess(JSONObject response, int errorCode, String errorMsg, String tag) {
        // The dialog is closed for every response. Only errorCode 0 and -1 with the home-info tag
        // are acted on; any other code is ignored.
        closeDialog();
        LogUtils.logVerbose("xxx", response.toString());
        if (errorCode == 0) {
            if (tag.equals("get_company_home_info")) {
                bindCompanyInfo(response);
            }
        } else if (errorCode == -1) {
            if (tag.equals("get_company_home_info")) {
                ToastUtils.showToastRes(R.string.text_add_error1);
            }
        }
    }

}
