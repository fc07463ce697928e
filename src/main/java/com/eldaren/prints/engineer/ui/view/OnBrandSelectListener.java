/*
 * Callback that receives the chosen brand's code and description from BrandSelectView.
 */
package com.eldaren.prints.engineer.ui.view;

public interface OnBrandSelectListener {
	public void onSelect(int brandCode,String brandName);
}
