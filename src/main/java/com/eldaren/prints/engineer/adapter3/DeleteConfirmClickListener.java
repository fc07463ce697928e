/*
 * Click handler for the confirm button of the machine delete dialog; it keeps the adapter and the
 * row position captured when the dialog was shown, and on click asks the adapter to delete that
 * row.
 */
package com.eldaren.prints.engineer.adapter3;

import android.view.View;

final class DeleteConfirmClickListener implements View.OnClickListener {
    private final MachineAdapter adapter;
    private final int position;

    private DeleteConfirmClickListener(MachineAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(MachineAdapter adapter, int position) {
        return new DeleteConfirmClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
         adapter.deleteItem(position, v);
    }
}
