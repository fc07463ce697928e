/*
 * Goods change listener for the recommend detail screen that ignores quantity changes. On removal
 * it stores the given list as the activity's selection before calling deleteSelected with the
 * current-delete prompt, so deleteSelected sees the new selection.
 */
package com.eldaren.prints.engineer.ui.mall;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.mall.adapter.GoodsChangeListener;
import com.eldaren.prints.engineer.models.mall.GoodsModel;

import java.util.List;

class RecommendDetailGoodsCallback implements GoodsChangeListener {

    final RecommendDetailActivity activity;


    RecommendDetailGoodsCallback(RecommendDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGoodsChanged(GoodsModel goods) {

    }

    @Override
    public void onGoodsRemoved(List<GoodsModel> selectedGoods) {

        this.activity.selectedGoods = selectedGoods;
        this.activity.deleteSelected(R.string.text_mall_goods_curr_delete);
    }
}
