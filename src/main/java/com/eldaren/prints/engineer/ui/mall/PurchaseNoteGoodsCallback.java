/*
 * Reacts to goods edits in the purchase note list. A changed item is wrapped as a one-element JSON
 * array of part model and quantity and passed to the activity's updateShoppingNum. A removal
 * stores the given list as the activity's selection and starts its delete prompt.
 */
package com.eldaren.prints.engineer.ui.mall;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.mall.adapter.GoodsChangeListener;
import com.eldaren.prints.engineer.models.mall.GoodsModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PurchaseNoteGoodsCallback implements GoodsChangeListener {

    final PurchaseNoteActivity activity;


    PurchaseNoteGoodsCallback(PurchaseNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGoodsChanged(GoodsModel goods) {

        // Nothing is sent when the activity's from value is 1 or when goods is null.
        if (this.activity.from != 1 && goods != null) {
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            try {
                obj.accumulate("part_model", goods.getPart_model());
                obj.accumulate("num", goods.getNum());
                array.put(obj);
            } catch (JSONException e) {
                // A JSON failure is only printed; the array, possibly still empty, is sent anyway.
                e.printStackTrace();
            }

            this.activity.updateShoppingNum(array);
        }
    }

    @Override
    public void onGoodsRemoved(List<GoodsModel> selectedGoods) {

        // Replaces the activity's selection with the given list, then asks to delete it.
        this.activity.selectedGoods = selectedGoods;

        this.activity.deleteSelected(R.string.text_mall_goods_curr_delete);
    }
}
