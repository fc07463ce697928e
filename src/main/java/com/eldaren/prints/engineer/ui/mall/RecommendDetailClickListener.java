/*
 * Click listener that forwards each click and its view to the recommend detail activity's
 * dismissDialog, built only through create because the constructor is private.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.view.View;

final class RecommendDetailClickListener implements View.OnClickListener {

    private final RecommendDetailActivity activity;

    private RecommendDetailClickListener(RecommendDetailActivity activity) {

        this.activity = activity;
    }

    public static View.OnClickListener create(RecommendDetailActivity activity) {

        return new RecommendDetailClickListener(activity);
    }

    @Override
    public void onClick(View v) {

        this.activity.dismissDialog(v);
    }
}
