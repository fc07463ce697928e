/*
 * Forwards list item clicks to ChoosePersonActivity.onItemClick with the same parent, view,
 * position and id, so the selection logic runs in the activity.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;
import android.widget.AdapterView;

final class ChoosePersonItemClickListener implements AdapterView.OnItemClickListener {
    private final ChoosePersonActivity activity;

    private ChoosePersonItemClickListener(ChoosePersonActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static AdapterView.OnItemClickListener create(ChoosePersonActivity activity) {
        return new ChoosePersonItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onItemClick(parent, view, position, id);
    }
}
