/*
 * Click listener carrying a fixed id array chosen at creation; on click it passes those ids and
 * the clicked view to the purchase note activity's onDeleteConfirmed, and the array is kept by
 * reference.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.view.View;

final class PurchaseNoteIdsClickListener implements View.OnClickListener {

    private final PurchaseNoteActivity activity;

    private final int[] ids;

    private PurchaseNoteIdsClickListener(PurchaseNoteActivity activity, int[] ids) {

        this.activity = activity;

        this.ids = ids;
    }

    public static View.OnClickListener create(PurchaseNoteActivity activity, int[] ids) {

        return new PurchaseNoteIdsClickListener(activity, ids);
    }

    @Override
    public void onClick(View v) {

        this.activity.onDeleteConfirmed(this.ids, v);
    }
}
