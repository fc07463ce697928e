/*
 * Callback reporting a new boolean checked state.
 */
package com.eldaren.prints.engineer.ui.view;

public interface OnCheckedListener {
	public void onChecked(boolean checked);
}
