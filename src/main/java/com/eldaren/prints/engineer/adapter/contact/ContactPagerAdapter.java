/*
 * Serves a caller-built list of views as ViewPager pages, adding each to the container on
 * instantiate and removing it on destroy; the view itself is the page key.
 */
package com.eldaren.prints.engineer.adapter.contact;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ContactPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ContactPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity works because instantiateItem returns the page view itself.
        return view == o;
    }

    @Override
    public int getCount() {
        return views.size();
    }
}
