package com.eldaren.prints.engineer.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import code.qiao.com.tipsview.TipsView;
import code.qiao.com.tipsview.DragListener;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.MainMenuPagerAdapter;
import com.eldaren.prints.engineer.common2.AppState;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.InviteModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.approve.ApproveWelcomeActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.fragments.ContactsFragment;
import com.eldaren.prints.engineer.ui.fragments.MessageFragment;
import com.eldaren.prints.engineer.ui.fragments.WorkbenchFragment;
import com.eldaren.prints.engineer.ui.fragments.WorkbenchTabFragment;
import com.eldaren.prints.engineer.ui.personservice.AddColleaguesActivity;
import com.eldaren.prints.engineer.ui.personservice.PersonCardNewActivity;
import com.eldaren.prints.engineer.ui.view.MyViewPager;
import com.eldaren.prints.engineer.ui.view.chat.ChatAddButton;
import com.eldaren.prints.engineer.unread.UnreadSession;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.update.ProgressUpdateDialog;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.Analytics;
import com.eldaren.prints.engineer.util.AlertHelper;
import com.eldaren.prints.engineer.util.FileUtils;
import com.eldaren.prints.engineer.util.JsonUtils;
import com.eldaren.prints.engineer.util.NotifyHelper;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        ApiCallback, DragListener {

    public static final String TAG = MainActivity.class.getSimpleName();
    MainMenuPagerAdapter pagerAdapter;
    private ProgressUpdateDialog storagePermissionHelper;
    private TextView unreadMsgPointTv, unreadMsgPointTv2;
    boolean backPressedOnce;
    private long lastResumeTime;

    private ImageView tipsFirstUseIv;
    private MainHandler handler;
    private MyViewPager viewPager;
    private TabPageIndicator indicator;
    private int pageCount;
    private ContactsFragment msgFragment;
    private WorkbenchFragment contactFragment;
    private ConfirmDialog reportDialog;
    ConfirmDialog inviteDialog;
    UserModel userModel;
    ChatAddButton popupView;
    private boolean needRefresh = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                if (viewPager.getAdapter().getCount() == 4 && viewPager.getCurrentItem() == 1) {
                    startActivity(new Intent(MainActivity.this, PersonCardNewActivity.class));
                } else {
                    tipsFirstUseIv.setVisibility(View.GONE);
                    AppPrefs.getInstance().markFirstTipsShown();
                }
                break;
            case R.id.next_step_layout:
                Intent intent = new Intent(MainActivity.this, AddColleaguesActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppState.activity = this;

        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);

        com.jude.swipbackhelper.SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);

        hideBackLayout();

        handler = new MainHandler(this);

        tipsFirstUseIv = (ImageView) findViewById(R.id.tips_first_use);
        if (AppPrefs.getInstance().shouldShowFirstTips()) {
            tipsFirstUseIv.setVisibility(View.VISIBLE);
            AppPrefs.getInstance().markFirstTipsShown();
        } else {
            tipsFirstUseIv.setVisibility(View.GONE);
        }
        unreadMsgPointTv = (TextView) findViewById(R.id.unread_msg_point_tv);
        unreadMsgPointTv2 = (TextView) findViewById(R.id.unread_msg_point_tv2);
        TipsView tipsView = TipsView.create(this);
        tipsView.attach(unreadMsgPointTv, this);

        viewPager = (MyViewPager) findViewById(R.id.pager);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);

        disableViewPagerScrollSpeed(viewPager);

        pageCount = setupPages();

        handleIntent(getIntent());
        needRefresh = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra("from_notify", false)) {
            MessageModel model = (MessageModel) intent.getSerializableExtra("extra_notification_msg");
            if (model != null) {
                RecvInfoModel recvInfoModel = model.getRecvInfoModel();
                switch (model.getFrom()) {
                    case 12:
                        NotifyHelper.handleNotifyMessage(this, model);
                        break;
                    default:
                        if (recvInfoModel != null) {
                            Navigator.openChatMsgView(this, recvInfoModel, true);
                        }
                        break;
                }
            }
        } else {
            int index = intent.getIntExtra("extra_show_tab_index", 0);
            if (viewPager != null)
                if (index >= 0 && index < this.pageCount) {
                    viewPager.setCurrentItem(index);
                }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private int setupPages() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        userModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        if (userModel == null) {
            return 0;
        }
        fragments.add(new MessageFragment());

        setPrintsTitle(R.string.text_e_msg_id_title);

        if (!userModel.isApproved()) {// 没有通过审核, 不能加号加人
            hideNextButton();
        } else {
            popupView = new ChatAddButton(MainActivity.this);
            setNextButton_View(popupView, null);
        }

        fragments.add(msgFragment = new ContactsFragment());

        WorkbenchTabFragment workbenchTabFragment = new WorkbenchTabFragment();
        fragments.add(workbenchTabFragment);

        contactFragment = new WorkbenchFragment();
        fragments.add(contactFragment);

        pagerAdapter = new MainMenuPagerAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        viewPager.scrollEnabled = true;
        indicator.setViewPager(viewPager);

        indicator.setOnPageChangeListener(new MainPageChangeListener(this, fragments));

        return fragments.size();
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause(this);
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
    }

    @TargetApi(16)
    @Override
    public void onResume() {
        super.onResume();

        Analytics.onResume(this);

        Navigator.startPushService(this);

        ServerRequests.refreshQiniuTokenIfNeeded(MainActivity.this);
        if (storagePermissionHelper == null) {
            storagePermissionHelper = new ProgressUpdateDialog(this);
        }
        long span = System.currentTimeMillis() - lastResumeTime;
        if (span > 10 * 60 * 1000) {
            lastResumeTime = System.currentTimeMillis();
            com.tbruyelle.rxpermissions.RxPermissions.getInstance(this).request(new String[]{"android.permission.READ_EXTERNAL_STORAGE"})
                    .subscribe(granted -> onStoragePermissionResult(granted));
        } else {
            UserModel model = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
            if (model != null) {
                if (!model.isApproved()) {
                    handler.sendEmptyMessage(1);
                } else {
                    //检查是否有受邀条目
                    InviteModel inviteModel = AppPrefs.getInviteModel();
                    if (inviteModel != null) {
                        showInviteDialog(inviteModel, true);
                    }
                }
            }
        }
    }

    void onStoragePermissionResult(Boolean isGranted) {
        if (isGranted) {
            storagePermissionHelper.registerContext(this);
        } else {
            AlertHelper.showOkByResId(this, R.string.text_open_read_external_storage_permission,
                    R.string.text_open_app_permission, ActivityFinisher.create(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        lastResumeTime = 0;

        AppState.activity = null;
        FileUtils.clearCache();
    }

    @Subscribe
    public void onEventMainThread(UnreadSession session) {
        switch (session.getSessionId()) {
            case 2:
                int unreadCountSocials = session.getUnreadCount();
                if (unreadCountSocials > 0) {
                    unreadMsgPointTv.setVisibility(View.VISIBLE);
                    if (unreadCountSocials > 99) {
                        unreadMsgPointTv.setText("99+");
                    } else {
                        unreadMsgPointTv.setText(String.valueOf(unreadCountSocials));
                    }
                } else {
                    unreadMsgPointTv.setText("");
                    unreadMsgPointTv.setVisibility(View.INVISIBLE);
                }
                break;
            case 12: {
                int unreadCount_Njt = session.getUnreadCount();
                if (unreadCount_Njt > 0) {
                    unreadMsgPointTv2.setVisibility(View.VISIBLE);
                    if (unreadCount_Njt > 99) {
                        unreadMsgPointTv2.setText("99+");
                    } else {
                        unreadMsgPointTv2.setText(String.valueOf(unreadCount_Njt));
                    }
                } else {
                    unreadMsgPointTv2.setText("");
                    unreadMsgPointTv2.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case 17:
                viewPager.setCurrentItem(0);
                break;
            case 18: {
                if (msgFragment != null) msgFragment.refreshContacts();
                break;
            }
            case 10:
                if (msgFragment != null) {
                    msgFragment.refreshContacts();
                }
                if (contactFragment != null) {
                    contactFragment.onResume();
                }
                break;
            case 20:
                if (contactFragment != null) {
                    contactFragment.refresh();
                }
                break;
            case 11: {
                viewPager.setCurrentItem(2);
                break;
            }
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int taskCode, String msg, String reqTag) {
        closeDialog();
        if (taskCode == 0) {
            if ("get_unreport_work".equals(reqTag)) {
                int haveUnreportWork = -1;
                try {
                    if (jsonObject.has("have")) {
                        haveUnreportWork = jsonObject.getInt("have");
                    }
                    // have=1表示有未提交的
                    if (haveUnreportWork == 1) {
                        // 有的话，弹框
                        showUnreportWorkDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("get_invite_list".equals(reqTag)) {
                try {
                    String invitedStr = JsonUtils.getStringFromJson(jsonObject, "invited", "");
                    Gson gson = new Gson();
                    ArrayList<InviteModel> inviteModels = gson.fromJson(invitedStr, new InviteListTypeToken(this).getType());
                    if (inviteModels != null && inviteModels.size() > 0) {
                        //有受邀请的条目
                        InviteModel inviteModel = inviteModels.get(0);
                        inviteModel.setType(1);

                        showInviteDialog(inviteModel, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupView != null && popupView.isOpen()) {
                popupView.dismissPopup();
            } else if (backPressedOnce) {
                backPressedOnce = false;
                if (ApproveWelcomeActivity.instance != null) {
                    try {
                        ApproveWelcomeActivity.instance.finish();
                    } catch (Exception e) {
                    }
                }
                finish();
            } else {
                backPressedOnce = true;
                new Timer().schedule(new ResetFlagTask(this), 3000);
                ToastUtils.showToastRes(R.string.text_exit_tips);
            }
        }
        return true;
    }

    // TipsView 回调
    @Override
    public void onComplete() {
        PrintsDatabaseHelper.getInstance().getRecvInfoDao().clearAllUnread();
        EventBus.getDefault().post(new UnreadSession(3));
    }

    @Override
    public void onCancel() {
    }

    private void showUnreportWorkDialog() {
        if (reportDialog == null) {
            reportDialog = ConfirmDialog.create(this);
        }
        reportDialog.setTitle(R.string.text_submit_paper_report)
                .setPositiveText(R.string.text_submit_now)
                .setNegativeText(R.string.text_i_known)
                .setMessage(R.string.text_unreport_work_msg)
                .setConfirmListener(v -> dismissReportDialog(v))
                .setCancelListener(v -> dismissUnreportDialog(v));
        reportDialog.show();
    }

    private void showInviteDialog(InviteModel inviteModel, boolean isLocal) {
        if (inviteDialog == null) {
            inviteDialog = ConfirmDialog.create(this, R.layout.dialog_ok_btn_dialog_layout);
        } else if (inviteDialog.isShowing()) {
            try {
                inviteDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        inviteDialog.setTitle(R.string.text_invited_dialog_title)
                .setMessage(getString(R.string.text_invited_dialog_content, inviteModel.getCname()))
                .setPositiveText(R.string.text_invited_dialog_view)
                .setConfirmListener(v -> openInviteDetail(inviteModel, isLocal, v));
        inviteDialog.setCancelable(false);
        inviteDialog.show();
    }

    final void dismissReportDialog(View v) {
        try {
            reportDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        openReportPage();
    }

    private void openReportPage() {
        Navigator.startDidNotSubmitReport(this);
    }

    private void dismissUnreportDialog(View v) {
        try {
            reportDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        openReportPage();
    }

    final void openInviteDetail(InviteModel inviteModel, boolean isLocal, View v) {
        try {
            inviteDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, InviteDetailActivity.class);
        intent.putExtra("extra_invite_model", inviteModel);
        intent.putExtra("extra_is_local_invite", isLocal);
        startActivity(intent);
    }
}
