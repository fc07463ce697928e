package com.eldaren.prints.engineer.ui;

import android.support.v4.view.ViewPager;

import com.eldaren.prints.engineer.R;

class ViewImageIndicatorPageListener implements ViewPager.OnPageChangeListener {

    final ViewImageActivity activity;

    ViewImageIndicatorPageListener(ViewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Updates the page indicator text for the selected page.
     *
     * @param position Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position) {
        // Pages count from 0 but the indicator counts from 1: position 0 with 5 pages passes 1 and
        // 5 to the format.
        int title = position + 1;
        // The total is re-read from the adapter on every selection.
        String indicatorText = activity.getString(R.string.viewpager_indicator,
                title, activity.viewPager.getAdapter().getCount());
        activity.indicator.setText(indicatorText);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
