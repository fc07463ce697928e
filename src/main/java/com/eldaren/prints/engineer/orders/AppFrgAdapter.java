/*
 * Turns a list of AppFrgModel entries into item views for an adapter view, where each entry's
 * numeric type alone picks the icon and the label. getView inflates a new item view on every call
 * and ignores convertView, so no view holder or tag is kept. setItems swaps the list and
 * refreshes, and getCount treats a null list as empty.
 */
package com.eldaren.prints.engineer.orders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.workbench.AppFrgModel;

import java.util.List;

public class AppFrgAdapter extends BaseAdapter {

    private Context context;
    private List<AppFrgModel> items;

    public AppFrgAdapter(Context context, List<AppFrgModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the list reference and redraws; a null list shows no items.
     */
    public void setItems(List<AppFrgModel> items) {
        this.items = items;
        notifyDataSetChanged();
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
        // The position doubles as the id, so ids do not stay fixed across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view on each call means nothing from an earlier row can carry over, at the cost
        // of inflating on every bind.
        View itemView = View.inflate(context, R.layout.view_app_frg_item, null);
        ImageView ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
        int type = items.get(position).getType();
        // Types 1 to 10 each map to one selector icon and one label string; for example, type 3
        // gets the business-account icon and the third label. Any other type binds nothing, so the
        // view keeps what the layout declares.
        switch (type) {
            case 1:
                ivIcon.setImageResource(R.drawable.icon_service_selector);
                tvName.setText(R.string.text_workbench_item1);
                break;
            case 2:
                ivIcon.setImageResource(R.drawable.icon_brand_selector);
                tvName.setText(R.string.text_workbench_item2);
                break;
            case 3:
                ivIcon.setImageResource(R.drawable.icon_business_account_selector);
                tvName.setText(R.string.text_workbench_item3);
                break;
            case 4:
                ivIcon.setImageResource(R.drawable.icon_work_make_selector1);
                tvName.setText(R.string.text_workbench_item4);
                break;
            case 5:
                ivIcon.setImageResource(R.drawable.icon_work_make_selector2);
                tvName.setText(R.string.text_workbench_item5);
                break;
            case 6:
                ivIcon.setImageResource(R.drawable.icon_work_make_selector3);
                tvName.setText(R.string.text_workbench_item6);
                break;
            case 7:
                ivIcon.setImageResource(R.drawable.icon_work_make_home_selector);
                tvName.setText(R.string.text_workbench_item7);
                break;
            case 8:
                ivIcon.setImageResource(R.drawable.icon_home_community_selector);
                tvName.setText(R.string.text_workbench_item8);
                break;
            case 9:
                ivIcon.setImageResource(R.drawable.icon_purchase_selector);
                tvName.setText(R.string.text_workbench_item9);
                break;
            case 10:
                ivIcon.setImageResource(R.drawable.icon_app_assistant_help_selector);
                tvName.setText(R.string.text_workbench_item10);
                break;
        }
        return itemView;
    }
}
