/*
 * Callback that receives the chosen category's id and name from CategoryView.
 */
package com.eldaren.prints.engineer.ui.view;

public interface OnCategorySelectListener {
	public void onSelect(int curId,String curName);
}
