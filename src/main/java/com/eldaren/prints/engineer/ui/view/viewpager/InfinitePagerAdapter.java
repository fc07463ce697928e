/*
 * Wraps another PagerAdapter and reports Integer.MAX_VALUE pages, mapping each position back onto
 * the wrapped adapter's real pages with a modulo. Page creation, lookup, update batching and state
 * saving are forwarded, so the wrapped adapter still owns its pages while the pager sees an
 * endless range.
 */
package com.eldaren.prints.engineer.ui.view.viewpager;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class InfinitePagerAdapter extends PagerAdapter {

    private PagerAdapter wrappedAdapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        wrappedAdapter = adapter;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * The wrapped adapter's count; InfiniteLoopViewPager uses it to compute its starting offset.
     */
    public int getRealCount() {
        return wrappedAdapter.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return wrappedAdapter.isViewFromObject(view, o);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        wrappedAdapter.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 3 real pages, position 300004 maps to real page 1.
        int virtualPos = position % getRealCount();
        return wrappedAdapter.instantiateItem(container, virtualPos);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Destruction uses the same mapping as instantiation, so the wrapped adapter receives the
        // index it created the page with.
        int virtualPos = position % getRealCount();
        wrappedAdapter.destroyItem(container, virtualPos, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        wrappedAdapter.finishUpdate(container);
    }

    @Override
    public Parcelable saveState() {
        return wrappedAdapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        wrappedAdapter.restoreState(state, loader);
    }
}
