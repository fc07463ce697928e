/*
 * Adapter for recommendation notes. Each row shows a formatted title with the recommend id, an
 * optional status label, and a nested list of goods rows that is rebuilt on every bind. Clicks on
 * the row and on the detail button both open the recommendation detail through Navigator, via
 * listener objects that hold this adapter (for its context) and the bound note. setHideStatus
 * hides the status label from the next bind onward.
 */
package com.eldaren.prints.engineer.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.mall.GoodsModel;
import com.eldaren.prints.engineer.models.mall.NiceNoteItemModel;

import java.util.List;
import java.util.Locale;

public class NiceNoteAdapter extends BaseAdapter{

    /**
     * Package-private so the click listeners can read it; they cast it to Activity, so it must be
     * an Activity.
     */
    Context context;

    private List<NiceNoteItemModel> notes;
 
    private int mode;
    /**
     * Changing this does not call notifyDataSetChanged, so rows already bound keep their label
     * until they are bound again.
     */
    private boolean hideStatus;
    public NiceNoteAdapter(List<NiceNoteItemModel> notes, Context context,int mode) {
        this.notes = notes;
        this.context = context;
        this.mode = mode;
    }

    /**
     * Unlike getCount, this has no null check on the list.
     */
    public NiceNoteItemModel getNote(int position){
        return notes.get(position);
    }

    public void setNotes(List<NiceNoteItemModel> notes){
        this.notes = notes;
        notifyDataSetChanged();
    }

    public void setHideStatus(boolean hideStatus){
        this.hideStatus = hideStatus;
    }

    @Override
    public int getCount() {
        return notes == null?0:notes.size();
    }

    @Override
    public Object getItem(int position) {
        return getNote(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NiceNoteViewHolder holder;

        if (convertView == null){
            holder = new NiceNoteViewHolder(NiceNoteAdapter.this);
            convertView = View.inflate(context,R.layout.view_nice_note_item,null);
            holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.item_layout);
            holder.devName = (TextView)convertView.findViewById(R.id.dev_name_tv);
            holder.detailButton = (Button)convertView.findViewById(R.id.view_detail_btn);
            holder.orderButton = (Button)convertView.findViewById(R.id.view_order_btn);
            holder.statusText = (TextView)convertView.findViewById(R.id.status_tv);

            convertView.setTag(holder);
        }else{
            holder = (NiceNoteViewHolder)convertView.getTag();
        }

        NiceNoteItemModel note = notes.get(position);
        holder.devName.setText(String.format(Locale.getDefault(),"%s\uff08%s\uff09",note.getTitle(),note.getRecommend_id()));
        int status = note.getStatus();
        if (hideStatus) {
            holder.statusText.setVisibility(View.GONE);
        } else {
            // Status 1 selects text_mall_nice_no with the secondary dark colour; any other value
            // selects text_mall_nice_ok with the theme colour.
            holder.statusText.setText(status == 1?R.string.text_mall_nice_no:R.string.text_mall_nice_ok);
            holder.statusText.setTextColor(status == 1 ?context.getResources().getColor(R.color.prints_theme_second_dark):context.getResources().getColor(R.color.prints_theme));

        }

        // The goods container is cleared first, because a recycled row still holds the previous
        // note's goods views.
        holder.itemLayout.removeAllViews();

        List<GoodsModel> goods = note.getPart_list();
        if (goods != null && goods.size() > 0) {
            // Each goods item is inflated as a new view. Its divider is shown for every item
            // except the last; for example, with 3 goods the dividers appear under items 0 and 1,
            // and a single item has none.
            for (int j = 0 ; j < goods.size();j++) {
                GoodsModel g = goods.get(j);
                View goodsView = View.inflate(context, R.layout.view_nice_note_item_item, null);
                ImageView goodsIcon = (ImageView) goodsView.findViewById(R.id.suggest_sub_goods_icon_iv);
                TextView goodsName = (TextView) goodsView.findViewById(R.id.goods_name_tv);
                TextView price = (TextView) goodsView.findViewById(R.id.goods_price_tv);
                TextView num = (TextView) goodsView.findViewById(R.id.goods_num_tv);
                View line = goodsView.findViewById(R.id.line);

                int radius = context.getResources().getDimensionPixelOffset(R.dimen.prints_image_view_margin_3);

                ImageLoader.getInstance().loadRoundedImageWithPlaceholder(g.getAv(), goodsIcon, R.mipmap.icon_mall_goods_default, R.mipmap.icon_mall_goods_default, radius);
                goodsName.setText(g.getPart_name());
                price.setText(context.getString(R.string.text_mall_money, g.getPrice()));
                num.setText(String.valueOf(g.getNum()));

                holder.itemLayout.addView(goodsView);
                if ( goods.size() > 1 && j < goods.size() -1) {
                    line.setVisibility(View.VISIBLE);
                }else {
                    line.setVisibility(View.GONE);
                }
            }
        }

        // New listeners are created on each bind so that they hold the note now shown in this
        // recycled row.
        convertView.setOnClickListener(new NiceNoteItemClickListener(this,note));

        holder.detailButton.setOnClickListener(new NiceNoteDetailClickListener(this,note));

        // The order button's listener has an empty onClick, so taps on it do nothing.
        holder.orderButton.setOnClickListener(new NiceNoteOrderClickListener(this));

        return convertView;
    }
}
