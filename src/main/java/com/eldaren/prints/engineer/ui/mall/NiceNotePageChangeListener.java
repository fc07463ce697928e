/*
 * Keeps the nice note tabs in step with swiping: each page selection highlights the matching tab
 * and refreshes that tab's fragment without a loading dialog, so tabFragments must cover every
 * pager position.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.support.v4.view.ViewPager;

class NiceNotePageChangeListener implements ViewPager.OnPageChangeListener {

    final NiceNoteActivity activity;


    NiceNotePageChangeListener(NiceNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        this.activity.selectTab(position);
        this.activity.tabFragments[position].refresh(false);
    }
}
