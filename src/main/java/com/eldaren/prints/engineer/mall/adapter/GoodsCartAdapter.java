/*
 * Shows goods in a list with two layouts. The edit layout shows stock, a quantity stepper and a
 * delete button, and the icon opens details. The display layout's middle part depends on mode.
 * Each bind attaches new listeners tied to that row's goods. They call back into package-private
 * adapter methods, or write selectedGoods and changeListener directly. selectedGoods is keyed by
 * part id, fills from typed quantities and is cleared when edit mode switches. setGoodsList and
 * setEditMode redraw at once, but setMode and setAllowDetail take effect only on the next redraw.
 */
package com.eldaren.prints.engineer.mall.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.mall.ActionModel;
import com.eldaren.prints.engineer.models.mall.GoodsModel;
import com.eldaren.prints.engineer.ui.view.UpDwonNumView;
import com.eldaren.prints.engineer.update.Navigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsCartAdapter extends BaseAdapter {
    private final String TAG = GoodsCartAdapter.class.getSimpleName();

    private Context context;
    private List<GoodsModel> goodsList;

    /**
     * Outside edit mode, 0 shows the order controls, 1 shows only the recommended count, and any
     * other value also shows a purchase-status line.
     */
    private int mode;
    /**
     * 1 loads the first entry of getPic() as the image, and any other value loads getAv(). 1 and
     * -1 also choose fixed flags when the detail screen opens.
     */
    private int type;
    private boolean editMode = false;
    private boolean allowDetail = true;
    /**
     * NumChangeListener adds an entry on a typed quantity and removes it on a stepper change.
     * setEditMode clears the map.
     */
    Map<Integer, GoodsModel> selectedGoods = new HashMap<>();
    /**
     * While this is null, deletions and quantity changes are not reported anywhere.
     */
    GoodsChangeListener changeListener = null;

    public GoodsCartAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        goodsList = new ArrayList<>();
    }

    /**
     * isLast hides the divider under the final row.
     */
    private View bindItemView(View convertView, GoodsModel goodsModel, boolean isLast) {
        GoodsCartViewHolder holder = null;
        if (convertView == null) {
            holder = new GoodsCartViewHolder(this);
            convertView = View.inflate(context, R.layout.view_shopping_cart_goods_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.goods_icon_iv);
            holder.name = (TextView) convertView.findViewById(R.id.goods_name_tv);
            holder.price = (TextView) convertView.findViewById(R.id.now_price_tv);
            holder.num = (TextView) convertView.findViewById(R.id.goods_num_tv);
            holder.offSales = (TextView) convertView.findViewById(R.id.goods_off_sales_tv);
            holder.numInput = (UpDwonNumView) convertView.findViewById(R.id.buy_num_udnv);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.delete_shopping);
            holder.infoLayout1 = convertView.findViewById(R.id.goods_info_layout1);
            holder.infoLayout2 = convertView.findViewById(R.id.goods_info_layout2);
            holder.divider = convertView.findViewById(R.id.line);
            holder.stock = (TextView) convertView.findViewById(R.id.goods_stock_tv);
            holder.orderLayout = (LinearLayout) convertView.findViewById(R.id.goods_order_layout);
            holder.recommendNum = (TextView) convertView.findViewById(R.id.recommend_num_tv);
            holder.buyNum = (TextView) convertView.findViewById(R.id.buy_num_tv);
            holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.info_vg_layout);
            convertView.setTag(holder);
        } else {
            holder = (GoodsCartViewHolder) convertView.getTag();
        }
        if (isLast) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Fields are reset on every bind because a recycled view keeps its old visibility. Outside
        // edit mode, the mode branch below sets orderLayout again.
        holder.offSales.setVisibility(View.GONE);
        if (goodsModel.getSale_status() == 1) {
            holder.orderLayout.setVisibility(View.GONE);
            holder.offSales.setVisibility(View.VISIBLE);
        } else {
            holder.orderLayout.setVisibility(View.VISIBLE);

            holder.num.setText(String.valueOf(goodsModel.getNum()));
        }
        // Corner radius in pixels, read from a dimension resource.
        int roundedness = context.getResources().getDimensionPixelOffset(R.dimen.prints_image_view_margin_3);

        if (type == 1) {
            // A null pic array passes null instead of being indexed.
            ImageLoader.getInstance().loadRoundedImageWithPlaceholder(goodsModel.getPic() == null ? null : goodsModel.getPic()[0],
                    holder.icon, R.mipmap.icon_mall_goods_default, R.mipmap.icon_mall_goods_default,
                    roundedness);
        } else {
            ImageLoader.getInstance().loadRoundedImageWithPlaceholder(goodsModel.getAv(),
                    holder.icon, R.mipmap.icon_mall_goods_default, R.mipmap.icon_mall_goods_default,
                    roundedness);
        }

        holder.name.setText(goodsModel.getPart_name() + " " + goodsModel.getPart_model());
        ActionModel actionModel = goodsModel.getAct_info();
        // An activity price, when present, replaces the regular price.
        if (actionModel != null) {
            holder.price.setText(context.getString(R.string.text_mall_money, actionModel.getAct_price()));
        } else {
            holder.price.setText(context.getString(R.string.text_mall_money, goodsModel.getPrice()));
        }

        // Detaching first keeps any callback made by setNum from reaching a listener that still
        // points at the goods this recycled row showed before.
        holder.numInput.setOnChangeListener(null);
        holder.numInput.setNum(goodsModel.getNum());
        holder.numInput.setOnChangeListener(new NumChangeListener(this, goodsModel, holder));
        holder.deleteButton.setOnClickListener(DeleteClickListener.create(this, goodsModel));

        if (editMode) {
            holder.infoLayout1.setVisibility(View.GONE);
            holder.infoLayout2.setVisibility(View.VISIBLE);
            holder.name.setLines(1);
            holder.stock.setVisibility(View.VISIBLE);
            // Example: stock 5 shows text_mall_has_num with "5", and stock 0 shows text_reserve.
            holder.stock.setText(goodsModel.getStock() == 0 ? context.getString(R.string.text_reserve) :
                    context.getString(R.string.text_mall_has_num, String.valueOf(goodsModel.getStock())));
            // A disabled row does not react to the row click listener left over from display mode,
            // so only the icon and the controls act.
            convertView.setEnabled(false);

            holder.icon.setOnClickListener(GoodsIconClickListener.create(this, goodsModel));
        } else {
            holder.infoLayout1.setVisibility(View.VISIBLE);
            if (mode == 0) {
                holder.infoLayout.setVisibility(View.GONE);
                holder.orderLayout.setVisibility(View.VISIBLE);
            } else {
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.orderLayout.setVisibility(View.GONE);
                holder.recommendNum.setText(context.getString(R.string.text_mall_nice_num, String.valueOf(goodsModel.getNum())));
                if (mode == 1) {
                    holder.buyNum.setVisibility(View.GONE);
                } else {
                    holder.buyNum.setVisibility(View.VISIBLE);
                    int status = goodsModel.getPurchase_status();
                    // Status 1 shows an order count of "0", 2 shows the purchase number, 3 shows
                    // it as confirmed and 4 shows the cancelled text. Other values leave the text
                    // as it was.
                    if (status == 1) {
                        holder.buyNum.setText(context.getString(R.string.text_mall_place_order_num, "0"));
                    } else if (status == 2) {
                        holder.buyNum.setText(context.getString(R.string.text_mall_place_order_num, goodsModel.getPurchase_num()));
                    } else if (status == 3) {
                        holder.buyNum.setText(context.getString(R.string.text_mall_yes_num, goodsModel.getPurchase_num()));
                    } else if (status == 4) {
                        holder.buyNum.setText(R.string.text_mall_cancel);
                    }
                }
            }
            holder.infoLayout2.setVisibility(View.GONE);
            holder.name.setMaxLines(2);
            holder.stock.setVisibility(View.GONE);
            convertView.setEnabled(true);

            convertView.setOnClickListener(GoodsItemClickListener.create(this, goodsModel));
            // The icon is made non-clickable so a tap on it reaches the row and its detail
            // listener.
            holder.icon.setOnClickListener(null);
            holder.icon.setClickable(false);
        }

        return convertView;
    }

    /**
     * Each case differs only in the last two flags. Type 1 passes false,false. Type -1 passes
     * true,false. Other types pass false,false in edit mode when allowDetail is set, and
     * false,true otherwise.
     */
    private void openGoodsDetail(GoodsModel goodsModel) {
        if (type == 1) {
            Navigator.startGoodsDetail(context, true, 258,
                    goodsModel.getPart_id(), 0, false, false);
        } else if (type == -1) {
            Navigator.startGoodsDetail(context, true, 258,
                    goodsModel.getPart_id(), 0, true, false);
        } else if (allowDetail && isEditMode()) {
            Navigator.startGoodsDetail(context, true, 258,
                    goodsModel.getPart_id(), 0, false, false);
        } else {
            Navigator.startGoodsDetail(context, true, 258,
                    goodsModel.getPart_id(), 0, false, true);
        }
    }

    final void onItemClick(GoodsModel goodsModel, View view) {
        openGoodsDetail(goodsModel);
    }

    final void onIconClick(GoodsModel goodsModel, View view) {
        openGoodsDetail(goodsModel);
    }

    /**
     * The adapter does not remove the item itself. The listener gets a one-item list and must pass
     * a new list back through setGoodsList.
     */
    final void onDeleteClick(GoodsModel goodsModel, View view) {
        if (changeListener != null) {
            List<GoodsModel> list = new ArrayList<GoodsModel>();
            list.add(goodsModel);
            changeListener.onGoodsRemoved(list);
        }
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setChangeListener(GoodsChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Keeps the caller's list reference. A null list gives a count of 0, so getView is not called.
     */
    public void setGoodsList(List<GoodsModel> modelList) {
        this.goodsList = modelList;

        notifyDataSetChanged();
    }

    public void setAllowDetail(boolean allow) {
        this.allowDetail = allow;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Returns the live map, so changes made by the caller or by NumChangeListener show up in both.
     */
    public Map<Integer, GoodsModel> getSelectedGoods() {
        return selectedGoods;
    }

    /**
     * Clearing first stops quantities typed in one mode from staying selected in the other.
     */
    public void setEditMode(boolean editMode) {
        clearSelected();
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void clearSelected() {
        selectedGoods.clear();
    }

    @Override
    public int getCount() {
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return goodsList != null ? goodsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsModel goodsModel = goodsList.get(position);
        // Example: with 3 items, only position 2 is bound with isLast true.
        if (position == goodsList.size() - 1)
            return bindItemView(convertView, goodsModel, true);

        return bindItemView(convertView, goodsModel, false);
    }

}
