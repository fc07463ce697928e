/*
 * List adapter for settlement entries. Each row shows a user avatar, a name line, a time and up to
 * three pictures, with views cached in a SettlementViewHolder and reused. The message icon goes
 * through SettlementItemClickListener to openChat, which opens a chat with that entry's user
 * unless the uid is 0 or belongs to the current user. Pictures go through
 * SettlementImageClickListener to showImages, which opens the picture viewer at the tapped index.
 */
package com.eldaren.prints.engineer.adapter3;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.create_order.OrderSettlementModel;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

public class OrderSettlementAdapter extends BaseAdapter {

    private List<OrderSettlementModel.PaperListBean> items;

    private Context context;


    public OrderSettlementAdapter(List<OrderSettlementModel.PaperListBean> items, Context context) {
        this.items = items;
        this.context = context;
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        SettlementViewHolder holder;

        // Only new rows inflate views and fill the holder; recycled rows take it back from the
        // tag.
        if (convertView == null) {
            holder = new SettlementViewHolder(this);
            convertView = View.inflate(context, R.layout.view_order_settlement_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.icon);
            holder.pictures[0] = (ImageView) convertView.findViewById(R.id.iv1);
            holder.pictures[1] = (ImageView) convertView.findViewById(R.id.iv2);
            holder.pictures[2] = (ImageView) convertView.findViewById(R.id.iv3);
            holder.phoneIcon = (ImageView) convertView.findViewById(R.id.phone);
            holder.msgIcon = (ImageView) convertView.findViewById(R.id.msg);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);

            convertView.setTag(holder);
        } else {
            holder = (SettlementViewHolder) convertView.getTag();
        }

        final OrderSettlementModel.PaperListBean bean = items.get(position);

        ImageLoader.getInstance().loadAvatar(bean.getAv(), holder.avatar, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
        // The phone icon is hidden on every bind, so this adapter never shows it.
        holder.phoneIcon.setVisibility(View.GONE);
        // The listener captures the bean itself rather than the position, so the chat target
        // follows the row's data.
        holder.msgIcon.setOnClickListener(SettlementItemClickListener.create(this, bean));
        holder.nameView.setText(context.getString(R.string.text_pay_item_name, bean.getName()));
        holder.timeView.setText(bean.getCtime());
        List<String> pic = bean.getPic();

        // All three slots are reset to invisible first because a recycled holder may still show an
        // earlier row's pictures. Only slots that get a picture are made visible again, so with
        // two pictures the third slot stays invisible but keeps its space.
        holder.pictures[0].setVisibility(View.INVISIBLE);
        holder.pictures[1].setVisibility(View.INVISIBLE);
        holder.pictures[2].setVisibility(View.INVISIBLE);
        if (pic != null) {

            // Bounded by both sizes, so more than three pictures show only the first three.
            for (int i = 0; i < pic.size() && i < holder.pictures.length; i++) {
                holder.pictures[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().loadImage2(pic.get(i), holder.pictures[i]);
                holder.pictures[i].setVisibility(View.VISIBLE);
                holder.pictures[i].setOnClickListener(SettlementImageClickListener.create(this, pic, i));
            }
        }


        return convertView;
    }

    public void setItems(List<OrderSettlementModel.PaperListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    void openChat(OrderSettlementModel.PaperListBean bean, View view) {
        // A uid of 0 is treated as no user, and the click does nothing.
        if (bean.getUid() != 0) {
            UserModel userModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
            // Messaging oneself shows a toast and returns instead of opening the chat.
            if (bean.getUid() == userModel.getUid()) {
                ToastUtils.showToast(context.getString(R.string.text_order_nomsg_tome));
                return;
            }
            // The context is cast to Activity, so this adapter has to be created with an Activity
            // for the chat to open.
            Navigator.openRecvInfoChatHalf((Activity) context, bean.getUid(), 0, 0, 0, bean.getName());
        }
    }


    void showImages(List<String> items, int position, View view) {
        // Converts the list to an array for the viewer, with position as the picture to open on.
        String[] items2 = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            items2[i] = items.get(i);
        }
        Navigator.startViewImageArray(context,
                context.getResources().getString(R.string.text_view_image),
                items2,
                position, true);

    }
}
