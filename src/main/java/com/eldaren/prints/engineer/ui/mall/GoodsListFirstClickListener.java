/*
 * Click listener that forwards every click, with its view, to the goods list activity's
 * onBackClick; the private constructor leaves create as the only way to build one.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.view.View;

final class GoodsListFirstClickListener implements View.OnClickListener {

    private final GoodsListActivity activity;

    private GoodsListFirstClickListener(GoodsListActivity activity) {

        this.activity = activity;
    }

    public static View.OnClickListener create(GoodsListActivity activity) {

        return new GoodsListFirstClickListener(activity);
    }

    @Override
    public void onClick(View v) {

        this.activity.onBackClick(v);
    }
}
