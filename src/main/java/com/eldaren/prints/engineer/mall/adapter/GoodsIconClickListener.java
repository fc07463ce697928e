/*
 * Attached to a goods icon only in edit mode. It passes its goods to onIconClick, which opens the
 * detail screen. Outside edit mode the icon's listener is cleared and the icon is made
 * non-clickable.
 */
package com.eldaren.prints.engineer.mall.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.eldaren.prints.engineer.models.mall.GoodsModel;

final class GoodsIconClickListener implements OnClickListener {

    private final GoodsCartAdapter adapter;
    private final GoodsModel goods;

    private GoodsIconClickListener(GoodsCartAdapter adapter, GoodsModel goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    public static OnClickListener create(GoodsCartAdapter adapter, GoodsModel goods) {
        return new GoodsIconClickListener(adapter, goods);
    }

    @Override
    public void onClick(View view) {
        adapter.onIconClick(goods, view);
    }

}
