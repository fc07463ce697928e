/*
 * Adapter category-selection callback that hands each row click and its position to CategoryView's
 * package-private onItemClick; instances come only from create.
 */
package com.eldaren.prints.engineer.ui.view;

import android.view.View;

import com.eldaren.prints.engineer.mall.adapter.OnCategorySelectListener;

final class CategoryItemClickListener implements OnCategorySelectListener{
	private final CategoryView categoryView;

	private CategoryItemClickListener(CategoryView categoryView) {
		this.categoryView = categoryView;
	}

	public static OnCategorySelectListener create(CategoryView categoryView) {
		return new CategoryItemClickListener(categoryView);
	}
	
	@Override
	public void onCategorySelected(View view, int position) {
		categoryView.onItemClick(view, position);
	}
}
