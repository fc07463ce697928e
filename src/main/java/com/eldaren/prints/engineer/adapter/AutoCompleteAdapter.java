/*
 * Feeds a list of strings into an AdapterView, one row per string, using either a caller-supplied
 * layout or the default auto-complete row. Callers replace the whole list through setItems, which
 * triggers a redraw. getView reuses recycled rows through an AutoCompleteHolder stored in the
 * row's tag, so the view lookups happen once per inflated row.
 */
package com.eldaren.prints.engineer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

import java.util.List;

public class AutoCompleteAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    private int layoutRes;

    public AutoCompleteAdapter(Context context) {
        this.context = context;
        layoutRes = R.layout.view_auto_complete_item;
    }

    public AutoCompleteAdapter(Context context, int layoutRes) {
        this.context = context;
        // A layout id of 0 means no layout was chosen, so the default row is used instead.
        if (layoutRes == 0) {
            this.layoutRes = R.layout.view_auto_complete_item;
        } else {
            this.layoutRes = layoutRes;
        }
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AutoCompleteHolder holder;

        if (convertView == null) {
            // Whatever layout is used must contain title_tv, because every later bind writes
            // through holder.titleView.
            holder = new AutoCompleteHolder(this);
            convertView = View.inflate(context, layoutRes, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_iv);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);

            convertView.setTag(holder);
        } else {
            holder = (AutoCompleteHolder) convertView.getTag();
        }

        String itemString = items.get(position);
        // Null or empty entries skip setText.
        if (!TextUtils.isEmpty(itemString)) {
            holder.titleView.setText(itemString);
        }

        return convertView;
    }
}
