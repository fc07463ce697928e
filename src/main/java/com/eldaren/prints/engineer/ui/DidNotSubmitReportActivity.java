/*
 * Shows two pager pages, unsubmitted reports at index 0 and jobs in service at index 1, under a
 * tab header. The current tab is marked by text color and an underline, and a red dot follows
 * unread counts posted on EventBus. Tab clicks in onClick move the pager, and updateTabs restyles
 * the header; updateTabs is package-visible, and the page listener is given this activity. When a
 * screen started with request code 4096 returns RESULT_OK, both fragments refresh. The activity
 * subscribes to EventBus only between onStart and onStop.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.WorkMenuPagerAdapter;
import com.eldaren.prints.engineer.ui.fragments.UnsubmittedReportFragment;
import com.eldaren.prints.engineer.ui.fragments.WorkingServeFragment;
import com.eldaren.prints.engineer.ui.view.MyViewPager;
import com.eldaren.prints.engineer.unread.Counter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：未提交报告详情页面<br>
 */
public class DidNotSubmitReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 未提交报告
     */
    private UnsubmittedReportFragment troubleFragment;

    /**
     * 正在服务
     */
    private WorkingServeFragment workingFragment;

    private MyViewPager viewPager;

    private TextView troubleTab, workingTab;

    private ImageView troubleLine, workingLine;

    /**
     * Visible whenever the latest Counter is not "0"; see handleMesageEvent.
     */
    private ImageView redDot;

    private void initViews() {
        setPrintsTitle(R.string.text_e_me_not_report);

        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.dnsr_dev_trouble_layout).setOnClickListener(this);
        findViewById(R.id.dnsr_dev_working_layout).setOnClickListener(this);

        redDot = (ImageView) findViewById(R.id.booking_red_dot_iv);

        troubleTab = (TextView) findViewById(R.id.dnsr_dev_trouble_btn);
        workingTab = (TextView) findViewById(R.id.dnsr_dev_working_btn);

        troubleTab.setOnClickListener(this);
        workingTab.setOnClickListener(this);

        troubleLine = (ImageView) findViewById(R.id.dnsr_dev_trouble_line_iv);
        workingLine = (ImageView) findViewById(R.id.dnsr_dev_working_line_iv);

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        troubleFragment = new UnsubmittedReportFragment();
        workingFragment = new WorkingServeFragment();
        fragments.add(troubleFragment);
        fragments.add(workingFragment);
        WorkMenuPagerAdapter adapter = new WorkMenuPagerAdapter(this, getSupportFragmentManager(),
                fragments);
        viewPager = (MyViewPager) findViewById(R.id.pager);
        // A limit of 2 covers both pages, so neither fragment is destroyed while the other is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.scrollEnabled = false;
        viewPager.setOnPageChangeListener(new DidNotSubmitPageListener(this));
        viewPager.setCurrentItem(0);

        // Called directly so the first tab is styled at start without depending on a page-change
        // callback for the initial page.
        updateTabs(0);
    }

    /**
     * 更新标签
     */
    final void updateTabs(int position) {
        // Positions other than 0 and 1 leave the header as it was.
        switch (position) {
            case 0:
                troubleTab.setTextColor(getResources().getColor(R.color.prints_theme));
                workingTab.setTextColor(getResources().getColor(R.color.prints_black));

                troubleLine.setVisibility(View.VISIBLE);
                workingLine.setVisibility(View.GONE);
                break;
            case 1:
                troubleTab.setTextColor(getResources().getColor(R.color.prints_black));
                workingTab.setTextColor(getResources().getColor(R.color.prints_theme));

                troubleLine.setVisibility(View.GONE);
                workingLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 刷新列表
     */
    private void refreshFragments() {
        // Null checks cover a call that arrives before initViews has created the fragments.
        if (troubleFragment != null) {
            troubleFragment.onRefresh();
        }

        if (workingFragment != null) {
            workingFragment.onRefresh();
        }
    }

    /**
     * EventBus 监听要执行的方法
     */
    @Subscribe
    public void handleMesageEvent(Counter numbers) {
        // Compares the Counter's string form, so only exactly "0" hides the dot; any other text,
        // such as "3", shows it.
        if (numbers.toString().equals("0")) {
            redDot.setVisibility(View.GONE);
        } else {
            redDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only request code 4096 with RESULT_OK triggers a refresh; other results get just
                // the superclass handling.
                case 4096:
                    refreshFragments();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.dnsr_dev_trouble_layout:
            case R.id.dnsr_dev_trouble_btn:
                viewPager.setCurrentItem(0);
                break;
            case R.id.dnsr_dev_working_layout:
            case R.id.dnsr_dev_working_btn:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_did_not_submit_report_work);
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairing register here with unregister in onStop limits red-dot updates to when the
        // activity is started, and avoids EventBus rejecting a second registration of the same
        // subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

}
