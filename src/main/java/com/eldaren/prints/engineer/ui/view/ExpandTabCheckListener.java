/*
 * Checked-change listener that forwards each toggle, with its button and new state, to
 * ExpandTabView.onTabCheckedChanged; it can only be obtained through create.
 */
package com.eldaren.prints.engineer.ui.view;

import android.widget.CompoundButton;

final class ExpandTabCheckListener implements CompoundButton.OnCheckedChangeListener{
	private final ExpandTabView tabView;

	private ExpandTabCheckListener(ExpandTabView tabView) {
		this.tabView = tabView;
	}

	public static CompoundButton.OnCheckedChangeListener create(ExpandTabView tabView) {
		return new ExpandTabCheckListener(tabView);
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		tabView.onTabCheckedChanged(compoundButton, isChecked);
	}
}
