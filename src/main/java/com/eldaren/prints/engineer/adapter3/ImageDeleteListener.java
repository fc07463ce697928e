/*
 * Delete-button click listener tied to one row position. ReportImageAdapter sets a new one on
 * every bind, so a recycled row reports its current position to onDeleteClicked.
 */
package com.eldaren.prints.engineer.adapter3;

import android.view.View;

final class ImageDeleteListener implements View.OnClickListener{

	private final ReportImageAdapter adapter;
	private final int position;

	private ImageDeleteListener(ReportImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public static View.OnClickListener create(ReportImageAdapter adapter, int position) {
		return new ImageDeleteListener(adapter, position);
	}

	@Override
	public void onClick(View view) {
		adapter.onDeleteClicked(position, view);
	}
}
