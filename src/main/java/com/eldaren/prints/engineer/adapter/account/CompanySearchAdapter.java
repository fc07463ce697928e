/*
 * Backs an auto-complete style company list whose rows show each company name, with chosen
 * characters coloured in the theme colour. updateList swaps the list and the highlight characters.
 * getFilter hands out one shared CompanyFilter that reads originalCompanies and rewrites
 * companies, so those two fields are state shared between the classes. getView renders whatever
 * companies holds at that moment.
 */
package com.eldaren.prints.engineer.adapter.account;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.CompanyModel;

import java.util.ArrayList;
import java.util.List;

public class CompanySearchAdapter extends BaseAdapter implements Filterable {

    /**
     * Full list snapshot, set by CompanyFilter on its first run after updateList; every later query
     * starts from it.
     */
    ArrayList<CompanyModel> originalCompanies;
    /**
     * The list shown right now, replaced both by updateList and by each filter result.
     */
    List<CompanyModel> companies;
    private CompanyFilter filter;
    private Context context;
    /**
     * Each character here is coloured wherever it occurs in a name; null or empty means plain
     * text.
     */
    private char[] highlightChars;
    /**
     * When false, getView zeroes the row padding on every side except the right, which gets the
     * prints_image_view_margin_10 dimension.
     */
    private boolean showMargin = true;

    public CompanySearchAdapter(Context context, List<CompanyModel> companies, boolean showMargin) {
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.prints_theme));
        this.context = context;
        this.companies = companies;
        this.showMargin = showMargin;
    }

    /**
     * Swaps the shown list and the highlight characters. originalCompanies is reset, so the next
     * filtering takes its snapshot from the new list.
     */
    public void updateList(List<CompanyModel> companies, char[] highlightChars) {
        this.companies = companies;
        this.originalCompanies = null;
        this.highlightChars = highlightChars;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return companies != null ? companies.size() : 0;
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused, so all queries share one filter and its snapshot.
        if (filter == null) {
            filter = new CompanyFilter(this);
        }
        return filter;
    }


    @Override
    public Object getItem(int i) {
        return companies != null ? companies.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CompanySearchViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new CompanySearchViewHolder(this);
            convertView = View.inflate(this.context, R.layout.view_auto_complete_item, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CompanySearchViewHolder) convertView.getTag();
        }

        final String title = companies.get(i).getName();

        if (highlightChars != null && highlightChars.length > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(title);
            for (char c : this.highlightChars) {
                int indexOfSameWord = -1;
                // The loop walks every occurrence of c up to its last index and colours one
                // character at a time. For "abca" and 'a', max is 3: searching from -1 finds 0 and
                // colours 0–1, then searching from 1 finds 3 and colours 3–4, and the index
                // becomes 4 and the loop stops. When c is absent, max is -1 and one pass colours
                // nothing.
                int max = title.lastIndexOf(c);
                while (indexOfSameWord <= max) {
                    indexOfSameWord = title.indexOf(c, indexOfSameWord);
                    if (indexOfSameWord != -1) {
                        int start = indexOfSameWord;
                        int end = indexOfSameWord + 1;
                        // Each occurrence needs a new span object, because setting the same span
                        // again on a spannable moves it instead of adding a second range.
                        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.prints_theme)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    indexOfSameWord++;
                }
            }
            viewHolder.titleView.setText(builder);
        } else {
            viewHolder.titleView.setText(title);
        }
        // The padding is only touched when showMargin is false; otherwise the inflated layout's
        // padding stays as it is.
        if (!showMargin) {
            convertView.setPadding(0,0,context.getResources().getDimensionPixelOffset(R.dimen.prints_image_view_margin_10),0);
        }
        return convertView;
    }

}
