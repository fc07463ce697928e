/*
 * Caches every view of a goods row that bindItemView changes. One is created per inflated row and
 * stored as its tag. NumChangeListener keeps it so it can update the quantity label directly.
 */
package com.eldaren.prints.engineer.mall.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.ui.view.UpDwonNumView;

class GoodsCartViewHolder {
    final GoodsCartAdapter adapter;

    ImageView icon;
    TextView name;
    TextView price;
    TextView num;
    TextView offSales;
    UpDwonNumView numInput;
    ImageButton deleteButton;
    /**
     * infoLayout1 is shown outside edit mode and infoLayout2 only in edit mode.
     */
    View infoLayout1;
    View infoLayout2;
    View divider;
    TextView stock;
    LinearLayout orderLayout;
    TextView recommendNum;
    TextView buyNum;
    LinearLayout infoLayout;

    GoodsCartViewHolder(GoodsCartAdapter adapter) {
        this.adapter = adapter;
    }
}
