/*
 * Shows a list of key strings, one text row each, inflating view_submit_trouble_report_key_item
 * for each new row. Each row's TextView is cached in a TroubleKeyHolder stored as the row's tag. A
 * null list counts as empty, and setKeys swaps the list and has the list view rebind its rows.
 */
package com.eldaren.prints.engineer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

import java.util.List;

public class TroubleKeyAdapter extends BaseAdapter {
    private List<String> keys;
    private Context context;

    public TroubleKeyAdapter(Context context, List<String> keys) {
        this.context = context;
        this.keys = keys;
    }

    /**
     * Replaces the list reference and notifies observers so that visible rows are redrawn with the
     * new keys.
     */
    public void setKeys(List<String> keys) {
        this.keys = keys;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return keys != null ? keys.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return keys != null ? keys.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TroubleKeyHolder holder;
        // A row is inflated and its TextView looked up only when no recycled view is offered; a
        // recycled row reuses the holder from its tag.
        if (convertView == null) {
            holder = new TroubleKeyHolder(this);
            convertView = View.inflate(context, R.layout.view_submit_trouble_report_key_item, null);
            holder.keyText = (TextView) convertView.findViewById(R.id.trouble_key_tv);
            convertView.setTag(holder);
        } else {
            holder = (TroubleKeyHolder) convertView.getTag();
        }
        String key = keys.get(position);
        holder.keyText.setText(key);
        return convertView;
    }
}
