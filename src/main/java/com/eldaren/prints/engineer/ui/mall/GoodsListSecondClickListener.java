/*
 * Click listener that forwards each click and the clicked view to the goods list activity's
 * dismissAndFinish, built only through create because the constructor is private.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.view.View;

final class GoodsListSecondClickListener implements View.OnClickListener {

    private final GoodsListActivity activity;

    private GoodsListSecondClickListener(GoodsListActivity activity) {

        this.activity = activity;
    }

    public static View.OnClickListener create(GoodsListActivity activity) {

        return new GoodsListSecondClickListener(activity);
    }

    @Override
    public void onClick(View v) {

        this.activity.dismissAndFinish(v);
    }
}
