/*
 * Ties a delete-button click to one goods item and passes that item and the view to the adapter's
 * onDeleteClick. bindItemView creates a new instance on each bind, so a recycled row always
 * deletes the goods it shows now.
 */
package com.eldaren.prints.engineer.mall.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.eldaren.prints.engineer.models.mall.GoodsModel;

final class DeleteClickListener implements OnClickListener {

    private final GoodsCartAdapter adapter;
    private final GoodsModel goods;

    private DeleteClickListener(GoodsCartAdapter adapter, GoodsModel goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    public static OnClickListener create(GoodsCartAdapter adapter, GoodsModel goods) {
        return new DeleteClickListener(adapter, goods);
    }

    @Override
    public void onClick(View view) {
        adapter.onDeleteClick(goods, view);
    }

}
