/*
 * Lists PaperCreditListModel items grouped under title headers, each row with a status label.
 * getView binds the name and shows at most one of two state labels based on the status value. It
 * shows the header only on the row where a group starts, which it finds by comparing getSection
 * with getPositionForSection on title first characters. setItems swaps the list and notifies the
 * view.
 */
package com.eldaren.prints.engineer.adapter.papercredit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.paper_credit.PaperCreditListModel;

import java.util.List;

public class PaperCreditAdapter extends BaseAdapter {
    public static final String TAG = PaperCreditAdapter.class.getSimpleName();

    private List<PaperCreditListModel> items = null;
    private Context context = null;

    public PaperCreditAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<PaperCreditListModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns the first character of the item's title as an int code, in its original case; an
     * empty title throws.
     */
    public int getSection(int position) {
        return items.get(position).getTitle().charAt(0);
    }

    /**
     * Scans from the top for the first item whose upper-cased title starts with the given code, or
     * returns -1 if none does. Each call can cost up to getCount comparisons, so one header check
     * per row grows quadratically with list size.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (items.get(i).getTitle().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaperCreditViewHolder holder;
        int len = items.size();
        int index = position;
        // A position past the end is clamped to the last item, so position 5 with 3 items binds
        // item 2; with an empty list the index becomes -1.
        if (len <= position) {
            index = len - 1;
        }
        PaperCreditListModel model = items.get(index);
        if (convertView == null) {
            holder = new PaperCreditViewHolder(this);
            convertView = View.inflate(context, R.layout.view_paper_credit_adapter_item, null);
            holder.content = (TextView) convertView.findViewById(R.id.tv_paper_credit_content);
            holder.header = (TextView) convertView.findViewById(R.id.headerText);
            holder.state2 = (TextView) convertView.findViewById(R.id.paper_credit_state_tv2);
            holder.state3 = (TextView) convertView.findViewById(R.id.paper_credit_state_tv3);
            holder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon_iv);
            convertView.setTag(holder);
        } else {
            holder = (PaperCreditViewHolder) convertView.getTag();
        }
        holder.content.setText(model.getCname());
        // Status 0 or below hides both labels, 1 shows state2 only and 2 shows state3 only; any
        // other value leaves both as the recycled row had them.
        if (model.getStatus()<=0) {
            holder.state2.setVisibility(View.GONE);
            holder.state3.setVisibility(View.GONE);
        }else if (model.getStatus()==1) {
            holder.state2.setVisibility(View.VISIBLE);
            holder.state3.setVisibility(View.GONE);
        }else if (model.getStatus()==2) {
            holder.state3.setVisibility(View.VISIBLE);
            holder.state2.setVisibility(View.GONE);
        }

        // Example: titles "A", "A", "B" give sections 65, 65, 66, whose first positions are 0, 0
        // and 2, so only rows 0 and 2 show a header.
        if (position == getPositionForSection(getSection(position))) {
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(model.getTitle());
        } else {
            holder.header.setVisibility(View.GONE);
        }
        return convertView;
    }


}
