/*
 * Forwards ViewPager page selection to the activity so the title follows the page shown; scroll
 * progress and scroll-state events are ignored.
 */
package com.eldaren.prints.engineer.ui.select_contract;

import android.support.v4.view.ViewPager;

class AddChatPageChangeListener implements ViewPager.OnPageChangeListener {
    final AddChatContractActivity activity;

    AddChatPageChangeListener(AddChatContractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // The page index is passed unchanged, so the title chosen depends on the order of the
        // pages.
        activity.setTitleByType(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
