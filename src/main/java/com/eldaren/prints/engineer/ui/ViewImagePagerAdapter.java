/*
 * Shows an array of image URL strings as ImagePreviewFragment pages, one per index, all with the
 * same local flag.
 */
package com.eldaren.prints.engineer.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.eldaren.prints.engineer.ui.view.ImagePreviewFragment;

class ViewImagePagerAdapter extends FragmentStatePagerAdapter {

    final ViewImageActivity activity;
    private String[] imageUrls;
    private boolean local;

    public ViewImagePagerAdapter(ViewImageActivity activity, FragmentManager fm,
                                 String[] imageUrls, boolean local) {
        super(fm);
        this.activity = activity;
        this.imageUrls = imageUrls;
        this.local = local;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so the index stays inside the array.
        String url = this.imageUrls[position];
        return ImagePreviewFragment.newInstance(url, local);
    }

    @Override
    public int getCount() {
        // A null array reports zero pages instead of throwing a NullPointerException.
        return imageUrls == null ? 0 : imageUrls.length;
    }
}
