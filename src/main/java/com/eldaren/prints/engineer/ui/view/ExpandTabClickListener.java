/*
 * Click listener that passes the clicked view to ExpandTabView.onTabClick, built only through the
 * static create factory.
 */
package com.eldaren.prints.engineer.ui.view;

import android.view.View;

final class ExpandTabClickListener implements View.OnClickListener{
	private final ExpandTabView tabView;

	private ExpandTabClickListener(ExpandTabView tabView) {
		this.tabView = tabView;
	}

	public static View.OnClickListener create(ExpandTabView tabView) {
		return new ExpandTabClickListener(tabView);
	}
	
	@Override
	public void onClick(View view) {
		tabView.onTabClick(view);
	}
}
