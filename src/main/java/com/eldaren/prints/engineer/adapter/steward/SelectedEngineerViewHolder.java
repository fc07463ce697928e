/*
 * Caches the avatar view of one selected engineer cell, stored as the cell's tag.
 */
package com.eldaren.prints.engineer.adapter.steward;

import android.widget.ImageView;

class SelectedEngineerViewHolder {

	final SelectedEngineerAdapter owner;

	ImageView avatar;

	SelectedEngineerViewHolder(SelectedEngineerAdapter owner) {
		this.owner = owner;
	}

}
