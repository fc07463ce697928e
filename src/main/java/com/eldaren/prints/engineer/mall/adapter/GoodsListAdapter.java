/*
 * Adapter for the mall goods list. Each row shows a rounded product image, stock text, prices and
 * an optional promotion badge. getView first hides every badge view, then shows either the sales
 * layout (action type 0) or the VIP label (any other type) and records the badge's width in
 * pixels. The goods name is then prefixed with enough spaces to cover that width, so the name
 * starts after the badge. When an action exists, the regular price is struck through and the
 * action price is shown; when it doesn't, the regular price goes into the promotion-price view.
 */
package com.eldaren.prints.engineer.mall.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.mall.ActionModel;
import com.eldaren.prints.engineer.models.mall.GoodsModel;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

    /**
     * A single space is the unit used to pad the goods name past the badge.
     */
    private final String separator = " ";

    private Context context;

    private List<GoodsModel> goods;

    public GoodsListAdapter(Context context,List<GoodsModel> goods){
        this.context=context;
        this.goods=goods;

    }

    /**
     * The cast truncates, so a measured width of 4.6 px becomes 4; this makes the space count
     * computed in getView slightly larger than exact.
     */
    private int measureTextWidth(String text,Paint paint){
        float width = paint.measureText(text);
        return (int)width;
    }

    public void setGoods(List<GoodsModel> goods){
        this.goods=goods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
        return goods!=null?goods.size():0;
    }

    @Override
    public Object getItem(int position) {
        return goods!=null?goods.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        if (convertView == null){
            holder = new GoodsViewHolder(GoodsListAdapter.this);
            convertView = View.inflate(context, R.layout.view_goods_list_item,null);
            holder.goodsIcon = (ImageView)convertView.findViewById(R.id.goods_icon_niv);
            holder.goodsName = (TextView)convertView.findViewById(R.id.goods_name_tv);
            holder.goodsNum = (TextView)convertView.findViewById(R.id.goods_num_tv);
            holder.goodsNo = (TextView)convertView.findViewById(R.id.goods_no_tv);
            holder.price = (TextView)convertView.findViewById(R.id.price_tv);
            holder.promPrice = (TextView)convertView.findViewById(R.id.prom_price_tv);
            holder.salesIcon = (ImageView) convertView.findViewById(R.id.sales_iv);
            holder.salesHead = (ImageView) convertView.findViewById(R.id.sales_head);
            holder.salesText = (TextView)convertView.findViewById(R.id.sales_tv);
            holder.vipText = (TextView) convertView.findViewById(R.id.vip_tv);
            holder.salesLayout = (LinearLayout)convertView.findViewById(R.id.sales_layout);

            convertView.setTag(holder);
        }else{
            holder = (GoodsViewHolder) convertView.getTag();
        }

        GoodsModel g = goods.get(position);

        // Corner radius for the rounded product image, resolved to whole pixels.
        int radius = context.getResources().getDimensionPixelOffset(R.dimen.prints_image_view_margin_3);

        ImageLoader.getInstance().loadRoundedImageWithPlaceholder(g.getAv(), holder.goodsIcon, R.mipmap.icon_mall_goods_default, R.mipmap.icon_mall_goods_default,radius);
        // Zero or negative stock shows the text_mall_goods_destine string instead of a count;
        // goodsNo stays hidden in both branches.
        if(g.getNum()<=0){
            holder.goodsNo.setVisibility(View.GONE);
            holder.goodsNum.setText(R.string.text_mall_goods_destine);
        }else{
            holder.goodsNo.setVisibility(View.GONE);
            holder.goodsNum.setText(context.getString(R.string.text_mall_goods_list_goods,String.valueOf(g.getNum())));

        }

        // Every badge view is reset because a recycled row may still show a previous item's
        // promotion.
        holder.salesLayout.setVisibility(View.GONE);
        holder.salesIcon.setVisibility(View.GONE);
        holder.salesText.setVisibility(View.GONE);
        holder.salesHead.setVisibility(View.GONE);
        holder.vipText.setVisibility(View.GONE);

        int actTextWidth = 0;
        ActionModel action = g.getAct_info();
        if (action != null) {
            // Type 0 with a description shows the sales layout; the badge width is a fixed
            // dimension plus the measured description width.
            if (action.getAct_type() == 0) {
                if (!TextUtils.isEmpty(action.getAct_desc())) {
                    holder.salesLayout.setVisibility(View.VISIBLE);
                    holder.salesText.setVisibility(View.VISIBLE);
                    holder.salesHead.setVisibility(View.VISIBLE);
                    holder.salesText.setText(action.getAct_desc());
                    actTextWidth = context.getResources().getDimensionPixelOffset(R.dimen.prints_image_view_margin_20)+measureTextWidth(action.getAct_desc(), holder.salesText.getPaint());
                }
            }else {
                // Any other type with a description shows the VIP label with a background chosen
                // by act_icon 1 to 3; other icon values keep the label's existing background. Here
                // the badge width is a single fixed dimension.
                if (!TextUtils.isEmpty(action.getAct_desc())){
                    holder.vipText.setVisibility(View.VISIBLE);
                    holder.vipText.setText(action.getAct_desc());
                    if(action.getAct_icon() == 1){
                        holder.vipText.setBackgroundResource(R.mipmap.icon_mall_vip1);
                    }else if (action.getAct_icon() == 2) {
                        holder.vipText.setBackgroundResource(R.mipmap.icon_mall_vip2);
                    }else if(action.getAct_icon() == 3){
                        holder.vipText.setBackgroundResource(R.mipmap.icon_mall_vip3);
                    }
                    actTextWidth = context.getResources().getDimensionPixelOffset(R.dimen.prints_trouble_report_user_info_layout_height);
                }
            }
            // The struck-through original price appears whenever an action exists, even if its
            // description is empty and no badge was shown.
            holder.price.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags, so anti-aliasing must be passed again together
            // with strike-through.
            holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.price.setText(context.getString(R.string.text_mall_money,g.getPrice()));
            holder.promPrice.setText(context.getString(R.string.text_mall_money, action.getAct_price()));

        } else {
            // INVISIBLE rather than GONE keeps the price's space in the layout.
            holder.price.setVisibility(View.INVISIBLE);
            holder.promPrice.setText(context.getString(R.string.text_mall_money, g.getPrice()));
        }

        // pad the name with spaces so it starts after the promotion badge
        StringBuffer sb = new StringBuffer();
        // Example: a badge width of 120 px with a 4 px space gives 120 / 4 = 30 leading spaces
        // before the part name.
        if (actTextWidth > 0) {
            int actNum = actTextWidth/measureTextWidth(separator,holder.goodsName.getPaint());
            for (int i = 0; i < actNum;i++){
                sb.append(separator);
            }
            sb.append(g.getPart_name());
        }

        // The buffer is empty only when there is no badge width, and then the plain part name is
        // shown.
        if (TextUtils.isEmpty(sb)) {
            holder.goodsName.setText(g.getPart_name());
        } else {
            holder.goodsName.setText(sb);
        }

        return convertView;
    }


}
