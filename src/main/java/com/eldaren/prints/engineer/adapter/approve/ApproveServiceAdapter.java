/*
 * Backs an autocomplete-style list of service names, colouring chosen characters in each name with
 * the theme colour. items is what the list shows, and originalItems is the full set that
 * ApproveServiceFilter keeps while it narrows items to prefix matches. The filter reads and writes
 * both package-visible fields directly. updateData installs new items and highlight characters, so
 * the next filter pass starts from the new data.
 */
package com.eldaren.prints.engineer.adapter.approve;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.approve.ApproveServiceModel;

import java.util.ArrayList;
import java.util.List;

public class ApproveServiceAdapter extends BaseAdapter implements Filterable {
    private Context context;
    /**
     * Null until the first filter pass after construction or after updateData.
     */
    ArrayList<ApproveServiceModel> originalItems;
    List<ApproveServiceModel> items;
    private ApproveServiceFilter filter;
    /**
     * Characters to colour wherever they occur in a name; null or empty shows plain text.
     */
    private char[] highlightChars;
    /**
     * When false, each row gets a right padding of the prints_image_view_margin_10 dimension; when
     * true, padding is left untouched.
     */
    private boolean useMargin;
    private ForegroundColorSpan highlightSpan;

    public ApproveServiceAdapter(Context context, List<ApproveServiceModel> items, boolean useMargin) {
        this.useMargin = true;
        this.highlightSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.prints_theme));
        this.context = context;
        this.items = items;
        this.useMargin = useMargin;
    }

    public void updateData(List<ApproveServiceModel> items, char[] highlightChars) {
        this.items = items;
        // The next filter run copies the new items.
        this.originalItems = null;
        this.highlightChars = highlightChars;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Filter getFilter() {
        // The filter is created once, on first request, and reused for later calls.
        if (this.filter == null) {
            this.filter = new ApproveServiceFilter(this);
        }
        return this.filter;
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
        ApproveServiceHolder holder;
        if (convertView == null) {
            holder = new ApproveServiceHolder(this);
            convertView = View.inflate(context, R.layout.view_auto_complete_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title_tv);
            convertView.setTag(holder);
        } else {
            holder = (ApproveServiceHolder) convertView.getTag();
        }
        String service = items.get(position).getName();
        if (highlightChars == null || highlightChars.length <= 0) {
            holder.title.setText(service);
        } else {
            SpannableStringBuilder style = new SpannableStringBuilder(service);
            // colour every occurrence of each highlight char
            for (char letter : highlightChars) {
                // Trace for "abca" and 'a': the bound is 3. At -1, indexOf treats the negative
                // start as 0 and finds index 0. The loop steps to 1 and finds 3, then steps to 4,
                // which passes the bound and ends the loop. A letter not in the name gives bound
                // -1, one pass that finds nothing, then exit.
                int length = service.lastIndexOf(letter);
                for (int location = -1; location <= length; location++) {
                    location = service.indexOf(letter, location);
                    if (location != -1) {
                        // Each span covers exactly one character, from location to location + 1.
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.prints_theme)), location, location + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            holder.title.setText(style);
        }
        if (!useMargin) {
            convertView.setPadding(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.prints_image_view_margin_10), 0);
        }
        return convertView;
    }
}
