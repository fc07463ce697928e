/*
 * Attached to a goods row outside edit mode. It passes its goods to onItemClick to open details.
 * In edit mode the row is disabled, so this listener stays silent there.
 */
package com.eldaren.prints.engineer.mall.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.eldaren.prints.engineer.models.mall.GoodsModel;

final class GoodsItemClickListener implements OnClickListener {

    private final GoodsCartAdapter adapter;
    private final GoodsModel goods;

    private GoodsItemClickListener(GoodsCartAdapter adapter, GoodsModel goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    public static OnClickListener create(GoodsCartAdapter adapter, GoodsModel goods) {
        return new GoodsItemClickListener(adapter, goods);
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick(goods, view);
    }
}
