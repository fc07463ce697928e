package com.eldaren.prints.engineer.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.ao;
import android.support.v4.app.bb;

import com.eldaren.prints.engineer.ui.view.ImagePreviewFragment;

/**
 * Builds one preview fragment per URL; the same local flag goes to every fragment.
 */
class ViewImagePagerAdapter extends bb {

    final ViewImageActivity activity;
    private String[] imageUrls;
    private boolean local;

    public ViewImagePagerAdapter(ViewImageActivity activity, ao fm,
                                 String[] imageUrls, boolean local) {
        super(fm);
        this.activity = activity;
        this.imageUrls = imageUrls;
        this.local = local;
    }

    @Override
    public Fragment a(int position) {
        String url = this.imageUrls[position];
        return ImagePreviewFragment.newInstance(url, local);
    }

    @Override
    public int b() {
        // A null array reports zero pages, so the pager shows nothing.
        return imageUrls == null ? 0 : imageUrls.length;
    }
}
