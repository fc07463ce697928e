/*
 * Handles a row's quantity stepper by writing the new count into the goods and into the row's num
 * label. onNumberChanged drops the goods from selectedGoods and reports it to changeListener.
 * onNumberInput stores a typed value greater than zero and adds the goods to selectedGoods under
 * its part id without notifying. Any other typed value only shows an error toast.
 */
package com.eldaren.prints.engineer.mall.adapter;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.mall.GoodsModel;
import com.eldaren.prints.engineer.ui.view.NumChangeCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

class NumChangeListener implements NumChangeCallback {

    final GoodsCartAdapter outer;
    final GoodsModel goods;
    final GoodsCartViewHolder holder;

    NumChangeListener(GoodsCartAdapter adapter, GoodsModel goods, GoodsCartViewHolder holder) {
        this.outer = adapter;
        this.goods = goods;
        this.holder = holder;
    }

    @Override
    public void onNumberChanged(int num) {
        outer.selectedGoods.remove(goods.getPart_id());
        goods.setNum(num);
        holder.num.setText(String.valueOf(num));

        if (outer.changeListener != null)
            outer.changeListener.onGoodsChanged(goods);
    }

    @Override
    public void onNumberInput(int num) {
        // Example: typing 0 shows the toast and leaves the goods count, the label and
        // selectedGoods as they were.
        if (num <= 0) {
            ToastUtils.showToastRes(R.string.text_mall_error19);
        } else {
            holder.num.setText(String.valueOf(num));
            goods.setNum(num);

            outer.selectedGoods.put(goods.getPart_id(), goods);

        }
    }
}
