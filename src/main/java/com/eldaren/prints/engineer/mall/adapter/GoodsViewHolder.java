package com.eldaren.prints.engineer.mall.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a goods list row's child views so recycled rows skip the lookups. The adapter fills the
 * fields right after inflation and stores the holder in the row's tag.
 */
class GoodsViewHolder {
    final GoodsListAdapter adapter;

    ImageView goodsIcon;
    TextView goodsName;
    TextView goodsNum;
    TextView goodsNo;
    TextView price;
    TextView promPrice;
    ImageView salesIcon;
    ImageView salesHead;
    TextView salesText;
    TextView vipText;
    LinearLayout salesLayout;

    GoodsViewHolder(GoodsListAdapter adapter) {
        this.adapter = adapter;
    }
}
