/*
 * Detail-button listener that opens the recommendation detail for its note through Navigator,
 * passing the recommend id, whether the status equals 1, a constant true and the constant 111. The
 * adapter's context is cast to Activity, so an adapter built with any other Context makes the
 * click throw ClassCastException.
 */
package com.eldaren.prints.engineer.mall.adapter;

import android.app.Activity;
import android.view.View;

import com.eldaren.prints.engineer.models.mall.NiceNoteItemModel;
import com.eldaren.prints.engineer.update.Navigator;

class NiceNoteDetailClickListener implements View.OnClickListener {
    final NiceNoteAdapter adapter;
    final NiceNoteItemModel note;

    NiceNoteDetailClickListener(NiceNoteAdapter adapter, NiceNoteItemModel note) {
        this.adapter = adapter;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        Navigator.startRecommendDetail((Activity) adapter.context, note.getRecommend_id(), note.getStatus() == 1, true, 111);
    }
}
