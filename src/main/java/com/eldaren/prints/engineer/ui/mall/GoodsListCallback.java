/*
 * Category selection callback for the goods list screen: each onSelect hands the chosen position
 * and name straight to the activity's selectCategory, and instances come only from create because
 * the constructor is private.
 */
package com.eldaren.prints.engineer.ui.mall;

import com.eldaren.prints.engineer.ui.view.OnCategorySelectListener;

final class GoodsListCallback implements OnCategorySelectListener {

    private final GoodsListActivity activity;

    private GoodsListCallback(GoodsListActivity activity) {

        this.activity = activity;
    }

    public static OnCategorySelectListener create(GoodsListActivity activity) {

        return new GoodsListCallback(activity);
    }

    @Override
    public void onSelect(int position, String name) {

        this.activity.selectCategory(position, name);
    }
}
