/*
 * Fragment pager for the nice note screen that serves the activity's prebuilt tabFragments by
 * position; the page count is the activity's TAB_COUNT, which must not exceed the array's length.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class NiceNotePagerAdapter extends FragmentPagerAdapter {

    final NiceNoteActivity activity;


    NiceNotePagerAdapter(NiceNoteActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);

        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {

        return this.activity.tabFragments[position];
    }

    @Override
    public int getCount() {

        return this.activity.TAB_COUNT;
    }
}
