/*
 * Click listener fixed at creation to a code and a text; each click passes both, then the view, to
 * WorkDetailActivity.callWithOptCode. The text is stored exactly as given, null included.
 */
package com.eldaren.prints.engineer.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class WorkDetailIntStringClickListener implements OnClickListener {

	private final WorkDetailActivity activity;
	private final int code;
	private final String text;

	private WorkDetailIntStringClickListener(WorkDetailActivity activity, int code, String text) {
		this.activity = activity;
		this.code = code;
		this.text = text;
	}

	public static OnClickListener create(WorkDetailActivity activity, int code, String text) {
		return new WorkDetailIntStringClickListener(activity, code, text);
	}

	@Override
	public void onClick(View view) {
		activity.callWithOptCode(code, text, view);
	}

}
