package com.eldaren.prints.engineer.ui.mall;

import android.support.v4.app.Fragment;
import android.support.v4.app.ao;
import android.support.v4.app.az;

class NiceNotePagerAdapter extends az {

    final NiceNoteActivity activity;


    NiceNotePagerAdapter(NiceNoteActivity activity, ao fragmentManager) {
        super(fragmentManager);

        this.activity = activity;
    }

    @Override
    public Fragment a(int position) {

        // tabFragments must hold at least TAB_COUNT entries, or this index fails.
        return this.activity.tabFragments[position];
    }

    @Override
    public int b() {

        return this.activity.TAB_COUNT;
    }
}
