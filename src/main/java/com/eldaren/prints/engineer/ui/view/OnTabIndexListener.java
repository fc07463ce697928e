/*
 * Callback reporting the newly selected tab index.
 */
package com.eldaren.prints.engineer.ui.view;

public interface OnTabIndexListener {
	public void onIndexChanged(int index);
}
