/*
 * Keeps the banner's dot indicators in step with the goods detail pager: on each page selection it
 * shows the active drawable on the dot matching the page and the hidden drawable on every other
 * dot, while scroll callbacks do nothing.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.support.v4.view.ViewPager;

import com.eldaren.prints.engineer.R;

class GoodsDetailPageChangeListener implements ViewPager.OnPageChangeListener {

    final GoodsDetailActivity activity;


    GoodsDetailPageChangeListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Nothing happens until the activity has created its dot views; an empty array also skips
        // the loop, whose bound is the picture count rather than the dot count.
        if (this.activity.dotViews != null && this.activity.dotViews.length > 0) {
            for (int i = 0; i < this.activity.goods.getPic().length; i++) {
                // Position modulo the picture count picks the indicator, e.g. page 7 with 3
                // pictures lights indicator 1; dotViews needs at least getPic().length
                // entries.
                if (i == position % this.activity.goods.getPic().length) {
                    this.activity.dotViews[i].setImageDrawable(activity.getResources().getDrawable(R.mipmap
                            .play_display));
                } else {
                    this.activity.dotViews[i].setImageDrawable(activity.getResources().getDrawable(R.mipmap
                            .play_hide));
                }
            }
        }
    }
}
