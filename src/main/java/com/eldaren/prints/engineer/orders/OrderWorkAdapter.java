/*
 * Renders a mixed feed of work items in one shared row layout, where each OrderWorkModel's type
 * chooses which fields fill it: types 1 and 2 use service fields, 3 uses task fields, 4 uses
 * ticket fields, 8, 9, 11 and 12 show titled tasks, and 5 shows a list of recommended parts. Rows
 * are recycled through an OrderWorkViewHolder tag, so every branch sets the visibility of the hide
 * button, the customer text and both bodies. The hide button gets a WorkItemClickListener that
 * routes back through dispatchClick to the OrderWorkClickCallback given to setListener.
 */
package com.eldaren.prints.engineer.orders;

import android.util.TypedValue;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.create_order.OrderWorkModel;
import com.eldaren.prints.engineer.models.mall.GoodsModel;
import com.eldaren.prints.engineer.util.ScreenUtils;
import com.eldaren.prints.engineer.util.StringFormatter;

import java.util.List;

public class OrderWorkAdapter extends BaseAdapter {

    /**
     * Receives clicks from dispatchClick; it may stay null, in which case clicks are dropped.
     */
    private OrderWorkClickCallback listener;

    private Context context;
    private List<OrderWorkModel> items;
    /**
     * Five density-independent pixels, converted to pixels once at construction and reused as the
     * all-side padding of the action button.
     */
    private int padding;

    /**
     * The listener is read at click time, so setting it after rows are bound still takes effect
     * for those rows.
     */
    public void setListener(OrderWorkClickCallback listener) {
        this.listener = listener;
    }

    public OrderWorkAdapter(Activity context, List<OrderWorkModel> items) {
        this.context = context;
        this.items = items;
        this.padding = ScreenUtils.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 5.0F);
    }

    /**
     * Replaces the list and redraws; null empties the list through getCount.
     */
    public void setItems(List<OrderWorkModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of reading from the list when no list is set.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderWorkViewHolder holder;
        // Only a newly inflated row looks up its views; a recycled row takes the holder saved as
        // its tag.
        if (convertView == null) {
            holder = new OrderWorkViewHolder(this);
            convertView = View.inflate(context, R.layout.view_orders_item, null);
            holder.typeText = (TextView) convertView.findViewById(R.id.type);
            holder.customerText = (TextView) convertView.findViewById(R.id.cname);
            holder.descText = (TextView) convertView.findViewById(R.id.desc);
            holder.buttonText = (TextView) convertView.findViewById(R.id.btn_wait_vg);
            holder.orderTime = (TextView) convertView.findViewById(R.id.order_time);
            holder.orderNum = (TextView) convertView.findViewById(R.id.id_tv_order_num);
            holder.icon = (ImageView) convertView.findViewById(R.id.id_iv_paper_credit);
            holder.normalBody = (LinearLayout) convertView.findViewById(R.id.ll_body_nor);
            holder.hideButton = (TextView) convertView.findViewById(R.id.btn_hide_vg);
            holder.recommendBody = (LinearLayout) convertView.findViewById(R.id.ll_body_recommend);
            convertView.setTag(holder);
        } else {
            holder = (OrderWorkViewHolder) convertView.getTag();
        }

        // The entry is read without a null-list check, so this relies on getCount having returned
        // a size for the current list.
        OrderWorkModel item = items.get(position);
        if (item != null) {
            int type = item.getType();
            // Task rows take the title from the task type name, then the target, description and
            // create time, and use the task business id as the number.
            if (type == 3) {
                holder.typeText.setText(item.getTask_type_name());
                if (!TextUtils.isEmpty(item.getTask_target())) {
                    holder.customerText.setText(item.getTask_target());
                    holder.customerText.setVisibility(View.VISIBLE);
                } else {
                    // The placeholder text is set even though the view is then hidden, so the
                    // hidden view never holds a previous row's target.
                    holder.customerText.setText(R.string.text_order_fragment);
                    holder.customerText.setVisibility(View.GONE);
                }
                holder.descText.setText(item.getTask_desc());
                holder.buttonText.setText(item.getBtn_desc());
                holder.orderTime.setText(item.getCreate_time());
                holder.orderNum.setText(String.valueOf(item.getTask_business_id()));
                holder.icon.setImageResource(R.mipmap.icon_work_order);
                holder.hideButton.setVisibility(View.GONE);
                holder.normalBody.setVisibility(View.VISIBLE);
                holder.recommendBody.setVisibility(View.GONE);
                // These three calls restore the theme text colour, the gggo selector background
                // and the padding, because a type 5 or type 8 to 12 row may have left the
                // white-on-blue style on this recycled view.
                holder.buttonText.setTextColor(context.getResources().getColor(R.color.prints_theme));
                holder.buttonText.setBackgroundResource(R.drawable.bg_personservice_gggo_selector);
                holder.buttonText.setPadding(padding, padding, padding, padding);
            } else if (item.getType() == 4) {
                holder.typeText.setText(item.getSvr_name());
                if (!TextUtils.isEmpty(item.getTarget())) {
                    holder.customerText.setText(item.getTarget());
                    holder.customerText.setVisibility(View.VISIBLE);
                } else {
                    holder.customerText.setText(R.string.text_order_fragment);
                    holder.customerText.setVisibility(View.GONE);
                }
                holder.descText.setText(item.getSvr_desc());
                holder.buttonText.setText(item.getBtn_desc());
                // Ticket rows carry no time, so the time is cleared to keep a recycled row's time
                // from showing, and the ticket id serves as the number.
                holder.orderTime.setText("");
                holder.orderNum.setText(String.valueOf(item.getTicket_id()));
                holder.icon.setImageResource(R.mipmap.icon_work_tab);
                holder.hideButton.setVisibility(View.GONE);
                holder.normalBody.setVisibility(View.VISIBLE);
                holder.recommendBody.setVisibility(View.GONE);
                holder.buttonText.setTextColor(context.getResources().getColor(R.color.prints_theme));
                holder.buttonText.setBackgroundResource(R.drawable.bg_personservice_gggo_selector);
                holder.buttonText.setPadding(padding, padding, padding, padding);
            } else if (item.getType() == 1 || item.getType() == 2) {
                // 服务单
                holder.typeText.setText(item.getSvr_name());
                // Service rows read the svr-prefixed fields and number the row by its service
                // business id.
                if (!TextUtils.isEmpty(item.getSvr_target())) {
                    holder.customerText.setText(item.getSvr_target());
                    holder.customerText.setVisibility(View.VISIBLE);
                } else {
                    holder.customerText.setText(R.string.text_order_fragment);
                    holder.customerText.setVisibility(View.GONE);
                }
                holder.descText.setText(item.getSvr_desc());
                holder.buttonText.setText(item.getBtn_desc());
                holder.orderTime.setText(item.getCreate_time());
                holder.orderNum.setText(String.valueOf(item.getSvr_business_id()));
                holder.icon.setImageResource(R.mipmap.icon_work_order);
                holder.hideButton.setVisibility(View.GONE);
                holder.normalBody.setVisibility(View.VISIBLE);
                holder.recommendBody.setVisibility(View.GONE);
                holder.buttonText.setTextColor(context.getResources().getColor(R.color.prints_theme));
                holder.buttonText.setBackgroundResource(R.drawable.bg_personservice_gggo_selector);
                holder.buttonText.setPadding(padding, padding, padding, padding);
            } else if (item.getType() == 8 ||
                    item.getType() == 9 ||
                    item.getType() == 12 ||
                    item.getType() == 11) {
                // 对应的任务
                holder.typeText.setText(item.getTitle());
                holder.descText.setText(item.getIntroduce());
                holder.buttonText.setText(item.getBtn_desc());
                // Titled tasks show no number, time or customer, so these are blanked or hidden
                // for recycled rows.
                holder.orderNum.setText("");
                holder.orderTime.setText("");
                holder.customerText.setVisibility(View.GONE);
                // Type 8 shows only the blue main button; types 9, 11 and 12 also show the hide
                // button in the theme style.
                if (item.getType() == 8) {
                    holder.hideButton.setVisibility(View.GONE);
                    // 公司内部的样式
                    holder.buttonText.setTextColor(context.getResources().getColor(R.color.prints_white));
                    holder.buttonText.setBackgroundResource(R.drawable.bg_blue_theme_btn_selector);
                    holder.buttonText.setPadding(padding, padding, padding, padding);
                } else {
                    holder.hideButton.setVisibility(View.VISIBLE);
                    holder.hideButton.setTextColor(context.getResources().getColor(R.color.prints_theme));
                    holder.hideButton.setBackgroundResource(R.drawable.bg_personservice_gggo_selector);
                    holder.buttonText.setTextColor(context.getResources().getColor(R.color.prints_white));
                    holder.buttonText.setBackgroundResource(R.drawable.bg_blue_theme_btn_selector);
                    holder.buttonText.setPadding(padding, padding, padding, padding);
                }
                holder.normalBody.setVisibility(View.VISIBLE);
                holder.recommendBody.setVisibility(View.GONE);
                // Uses the type read at the top, which equals item.getType(), and each of the four
                // types picks its own icon.
                switch (type) {
                    case 8:
                        holder.icon.setImageResource(R.mipmap.icon_work_company);
                        break;
                    case 9:
                        holder.icon.setImageResource(R.mipmap.icon_work_colleague);
                        break;
                    case 11:
                        holder.icon.setImageResource(R.mipmap.icon_work_edit);
                        break;
                    case 12:
                        holder.icon.setImageResource(R.mipmap.icon_work_client);
                        break;
                }
            } else if (item.getType() == 5) {
                // Recommended-parts rows swap the normal body for the recommend body, use a fixed
                // title from resources and take the recommend id as the number.
                holder.customerText.setVisibility(View.GONE);
                holder.icon.setImageResource(R.mipmap.icon_work_order);
                holder.hideButton.setVisibility(View.VISIBLE);
                holder.hideButton.setTextColor(context.getResources().getColor(R.color.prints_theme));
                holder.hideButton.setBackgroundResource(R.drawable.bg_personservice_gggo_selector);
                holder.buttonText.setTextColor(context.getResources().getColor(R.color.prints_white));
                holder.buttonText.setBackgroundResource(R.drawable.bg_blue_theme_btn_selector);
                holder.buttonText.setPadding(padding, padding, padding, padding);
                holder.typeText.setText(context.getString(R.string.text_mall_nice_title));
                holder.orderNum.setText(String.valueOf(item.getPart_recommend_id()));
                holder.orderTime.setText(item.getCreate_time());
                holder.buttonText.setText(item.getBtn_desc());
                holder.normalBody.setVisibility(View.GONE);
                holder.recommendBody.setVisibility(View.VISIBLE);
                // Clearing first is needed because a recycled row keeps the part views added in
                // its last bind; without it, parts would pile up as the list scrolls.
                holder.recommendBody.removeAllViews();
                List<GoodsModel> partList = item.getPart_list();
                // A null or empty part list leaves the recommend body empty and also skips the
                // hint row.
                if (partList != null && partList.size() > 0) {
                    for (int i = 0; i < partList.size(); i++) {
                        GoodsModel model = partList.get(i);
                        View view = View.inflate(context, R.layout.view_work_recommend_item, null);
                        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
                        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
                        TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
                        View lineTop = view.findViewById(R.id.line_top);
                        View lineBottom = view.findViewById(R.id.line_bottom);
                        // The top divider is hidden on the first part only; with three parts, row
                        // 0 hides it and rows 1 and 2 show it.
                        if (i == 0) {
                            lineTop.setVisibility(View.GONE);
                        } else {
                            lineTop.setVisibility(View.VISIBLE);
                        }
                        ImageLoader.getInstance().loadRoundedImageWithPlaceholder(model.getAv(), ivIcon, R.mipmap.icon_mall_goods_default, R.mipmap.icon_mall_goods_default, 1);
                        tvName.setText(model.getPart_name());
                        double price = model.getPrice();
                        // The price goes through StringFormatter.formatMoney and then into the
                        // cash format string, so the resource string decides how the amount is
                        // laid out.
                        tvPrice.setText(context.getString(R.string.text_cc_cash_format, StringFormatter.formatMoney(price)));
                        // Quantity is shown with an x prefix, so a num of 2 gives "x2".
                        tvNum.setText("x" + model.getNum());
                        holder.recommendBody.addView(view);
                    }

                    // The count hint is appended as one extra row after all parts, and only when
                    // it is non-empty.
                    String hint = item.getNum_hint();
                    if (!TextUtils.isEmpty(hint)) {
                        View view = View.inflate(context, R.layout.view_work_recommend_num, null);
                        TextView tvHint = (TextView) view.findViewById(R.id.tv_num_hint);
                        tvHint.setText(hint);
                        holder.recommendBody.addView(view);
                    }
                }
            }
        }

        // A new listener is bound on every call, even when the entry is null, which replaces the
        // one from a recycled row so a click reports this row's item.
        holder.hideButton.setOnClickListener(WorkItemClickListener.create(this, item));


        return convertView;
    }

    /**
     * Called by WorkItemClickListener; the clicked view is ignored and only the model reaches the
     * callback, which is skipped when no listener is set.
     */
    final void dispatchClick(OrderWorkModel model, View view) {
        if (listener != null) {
            listener.onOrderWorkClick(model);
        }
    }
}
