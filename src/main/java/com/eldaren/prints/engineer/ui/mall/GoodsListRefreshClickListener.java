/*
 * Click listener that forwards each click and the clicked view to the goods list activity's
 * onCloseClick, built only through create because the constructor is private.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.view.View;

final class GoodsListRefreshClickListener implements View.OnClickListener {

    private final GoodsListActivity activity;

    private GoodsListRefreshClickListener(GoodsListActivity activity) {

        this.activity = activity;
    }

    public static View.OnClickListener create(GoodsListActivity activity) {

        return new GoodsListRefreshClickListener(activity);
    }

    @Override
    public void onClick(View v) {

        this.activity.onCloseClick(v);
    }
}
