/*
 * Click listener carrying a fixed id array chosen at creation; on click it passes those ids and
 * the clicked view to the recommend detail activity's onDeleteConfirmed, and the array is kept by
 * reference.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.view.View;

final class RecommendDetailIdsClickListener implements View.OnClickListener {

    private final RecommendDetailActivity activity;

    private final int[] ids;

    private RecommendDetailIdsClickListener(RecommendDetailActivity activity, int[] ids) {

        this.activity = activity;

        this.ids = ids;
    }

    public static View.OnClickListener create(RecommendDetailActivity activity, int[] ids) {

        return new RecommendDetailIdsClickListener(activity, ids);
    }

    @Override
    public void onClick(View v) {

        this.activity.onDeleteConfirmed(this.ids, v);
    }
}
