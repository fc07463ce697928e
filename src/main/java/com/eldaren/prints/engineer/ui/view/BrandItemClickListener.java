/*
 * Adapter brand-selection callback that hands each row click, with its position, to the owning
 * BrandSelectView's package-private onItemClick; the static create factory is the only way to get
 * one.
 */
package com.eldaren.prints.engineer.ui.view;

import android.view.View;

import com.eldaren.prints.engineer.mall.adapter.BrandSelectListener;

final class BrandItemClickListener implements BrandSelectListener{
	private final BrandSelectView brandView;

	private BrandItemClickListener(BrandSelectView brandView) {
		this.brandView = brandView;
	}

	public static BrandSelectListener create(BrandSelectView brandView) {
		return new BrandItemClickListener(brandView);
	}
	
	@Override
	public void onBrandSelected(View view, int position) {
		brandView.onItemClick(view, position);
	}
}
