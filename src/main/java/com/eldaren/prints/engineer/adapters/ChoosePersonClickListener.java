/*
 * Forwards a click on a node's choose-person view to WorkInfoAdapter.startChoosePerson; it holds
 * only the adapter, so every row gets the same behaviour.
 */
package com.eldaren.prints.engineer.adapters;

import android.view.View;

final class ChoosePersonClickListener implements View.OnClickListener {
    private final WorkInfoAdapter adapter;

    private ChoosePersonClickListener(WorkInfoAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(WorkInfoAdapter adapter) {
        return new ChoosePersonClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        adapter.startChoosePerson(v);
    }
}
