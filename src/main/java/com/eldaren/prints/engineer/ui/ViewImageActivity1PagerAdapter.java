/*
 * Shows a list of ImageParamObject items as ImagePreviewFragment2 pages for ViewImageActivity1.
 * FragmentStatePagerAdapter calls getCount for the number of pages and getItem to build the
 * fragment for each position.
 */
package com.eldaren.prints.engineer.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.eldaren.prints.engineer.models.image.ImageParamObject;
import com.eldaren.prints.engineer.ui.view.Callback;
import com.eldaren.prints.engineer.ui.view.ImagePreviewFragment2;

import java.util.List;

class ViewImageActivity1PagerAdapter extends FragmentStatePagerAdapter {

    final ViewImageActivity1 activity;
    /**
     * A raw List is stored as given, but its elements are read as ImageParamObject, so an element
     * of any other type fails with a cast error in getItem.
     */
    private List<ImageParamObject> images;
    private Callback listener;
    private boolean local;

    public ViewImageActivity1PagerAdapter(ViewImageActivity1 activity, FragmentManager fm,
                                          List images, Callback listener, boolean local) {
        super(fm);
        this.activity = activity;
        this.images = images;
        this.listener = listener;
        this.local = local;
    }

    @Override
    public Fragment getItem(int position) {
        // The position also goes to the fragment as a string tag, and all fragments share the same
        // local flag and callback.
        ImagePreviewFragment2 fragment = ImagePreviewFragment2.newInstance(
                images.get(position), local, String.valueOf(position));
        fragment.setCallback(listener);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so getItem never indexes into it.
        return images == null ? 0 : images.size();
    }
}
