/*
 * Click listener that ignores which view was clicked and simply collapses the owning
 * ExpandTabView.
 */
package com.eldaren.prints.engineer.ui.view;

import android.view.View;

final class ExpandTabFilterClickListener implements View.OnClickListener{
	private final ExpandTabView tabView;

	private ExpandTabFilterClickListener(ExpandTabView tabView) {
		this.tabView = tabView;
	}

	public static View.OnClickListener create(ExpandTabView tabView) {
		return new ExpandTabFilterClickListener(tabView);
	}
	
	@Override
	public void onClick(View view) {
		tabView.collapse();
	}
}
