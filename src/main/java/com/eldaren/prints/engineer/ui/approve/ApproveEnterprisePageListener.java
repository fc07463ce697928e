/*
 * Page-change listener for the enterprise activity's ViewPager. Only page selection has an effect.
 */
package com.eldaren.prints.engineer.ui.approve;

import android.support.v4.view.ViewPager;

/**
 * ApproveEnterpriseActivity页面切换监听
 */
class ApproveEnterprisePageListener implements  ViewPager.OnPageChangeListener{
    final ApproveEnterpriseActivity activity;

    ApproveEnterprisePageListener(ApproveEnterpriseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // On each selected page the title is refreshed and the keyboard hidden, with headerView
        // passed to the activity's hideKeyboard.
        activity.updateTitle();
        activity.hideKeyboard(activity.headerView);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
