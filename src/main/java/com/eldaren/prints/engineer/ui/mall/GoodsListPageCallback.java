/*
 * Brand selection callback for the goods list screen: onSelect passes the chosen position and
 * brand name to the activity's selectBrand, and instances are built only through create because
 * the constructor is private.
 */
package com.eldaren.prints.engineer.ui.mall;

import com.eldaren.prints.engineer.ui.view.OnBrandSelectListener;

final class GoodsListPageCallback implements OnBrandSelectListener {

    private final GoodsListActivity activity;

    private GoodsListPageCallback(GoodsListActivity activity) {

        this.activity = activity;
    }

    public static OnBrandSelectListener create(GoodsListActivity activity) {

        return new GoodsListPageCallback(activity);
    }

    @Override
    public void onSelect(int position, String name) {

        this.activity.selectBrand(position, name);
    }
}
