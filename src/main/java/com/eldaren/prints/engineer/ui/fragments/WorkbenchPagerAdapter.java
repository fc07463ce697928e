package com.eldaren.prints.engineer.ui.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Serves the host's prebuilt fragments by position. The page count is the host's tabCount, so
 * position stays within 0..1.
 */
class WorkbenchPagerAdapter extends FragmentPagerAdapter {

    final WorkbenchTabFragment host;

    public WorkbenchPagerAdapter(WorkbenchTabFragment host, FragmentManager fm) {
        super(fm);
        this.host = host;
    }

    @Override
    public Fragment getItem(int position) {
        return host.fragments[position];
    }

    @Override
    public int getCount() {
        return host.tabCount;
    }
}
