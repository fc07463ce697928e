/*
 * Click handler for a machine row's delete icon; it keeps the adapter and the row position
 * captured at bind time, and on click asks the adapter to request deletion, which opens the
 * confirm dialog.
 */
package com.eldaren.prints.engineer.adapter3;

import android.view.View;

final class MachineDeleteClickListener implements View.OnClickListener {
    private final MachineAdapter adapter;
    private final int position;

    private MachineDeleteClickListener(MachineAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(MachineAdapter adapter, int position) {
        return new MachineDeleteClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
         adapter.requestDelete(position, v);
    }
}
