/*
 * Receives cart edits: a stepper quantity change or a delete-button removal.
 */
package com.eldaren.prints.engineer.mall.adapter;

import com.eldaren.prints.engineer.models.mall.GoodsModel;

import java.util.List;

public interface GoodsChangeListener {
    void onGoodsChanged(GoodsModel model);

    void onGoodsRemoved(List<GoodsModel> list);
}
