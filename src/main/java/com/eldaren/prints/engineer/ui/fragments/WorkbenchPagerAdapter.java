package com.eldaren.prints.engineer.ui.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.ao;
import android.support.v4.app.az;

/**
 * Serves the host's prebuilt fragments by position. The page count is the host's tabCount, so
 * position stays within 0..1.
 */
class WorkbenchPagerAdapter extends az {

    final WorkbenchTabFragment host;

    public WorkbenchPagerAdapter(WorkbenchTabFragment host, ao fm) {
        super(fm);
        this.host = host;
    }

    @Override
    public Fragment a(int position) {
        return host.fragments[position];
    }

    @Override
    public int b() {
        return host.tabCount;
    }
}
