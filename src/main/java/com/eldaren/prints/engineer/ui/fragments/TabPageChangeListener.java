package com.eldaren.prints.engineer.ui.fragments;

import android.support.v4.view.ViewPager;

/**
 * Passes the index given to a(int) on to the host's selectTab. The other two callbacks do nothing.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final WorkbenchTabFragment host;

    TabPageChangeListener(WorkbenchTabFragment host) {
        this.host = host;
    }

    @Override
    public void onPageSelected(int i) {
        host.selectTab(i);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

}
