/*
 * Whole-row listener that opens the recommendation detail with the same arguments the detail
 * button uses: the recommend id, whether the status equals 1, true and 111. Its Activity cast on
 * the adapter's context likewise requires the adapter to be built with an Activity.
 */
package com.eldaren.prints.engineer.mall.adapter;

import android.app.Activity;
import android.view.View;

import com.eldaren.prints.engineer.models.mall.NiceNoteItemModel;
import com.eldaren.prints.engineer.update.Navigator;

class NiceNoteItemClickListener implements View.OnClickListener {
    final NiceNoteAdapter adapter;
    final NiceNoteItemModel note;

    NiceNoteItemClickListener(NiceNoteAdapter adapter, NiceNoteItemModel note) {
        this.adapter = adapter;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        Navigator.startRecommendDetail((Activity) adapter.context, note.getRecommend_id(), note.getStatus() == 1, true, 111);
    }
}
