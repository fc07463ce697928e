package com.eldaren.prints.engineer.ui.mall;

import android.view.View;

/**
 * Forwards a click to the activity's recommendParts. Instances come only from create.
 */
final class GoodsDetailClickListener implements View.OnClickListener {
	private final GoodsDetailActivity activity;

	private GoodsDetailClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(GoodsDetailActivity activity) {
		return new GoodsDetailClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		activity.recommendParts(v);
	}
}
