/*
 * Shows all themes as rows, each with a name, an essence count, speaker names and start, end and
 * creation times. Each row is inflated once, and its six text views are cached in a
 * ThemeListHolder tag. All six are overwritten on every getView call, so recycled rows keep
 * nothing from earlier positions. Until setThemes supplies a list, there are zero rows and getItem
 * returns null. Times are shown as the model's strings, with no formatting.
 */
package com.eldaren.prints.engineer.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.company_home.ThemeAllModel;

import java.util.List;

public class ThemeListAdapter extends BaseAdapter {
    private List<ThemeAllModel> themes;
    private Context context;

    public ThemeListAdapter(Context context) {
        this.context = context;
    }

    public void setThemes(List<ThemeAllModel> themes) {
        this.themes = themes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return themes != null ? this.themes.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return themes != null ? this.themes.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ThemeListHolder holder;
        if(view == null) {
            holder = new ThemeListHolder(this);
            // Inflated without a parent, so the list widget supplies the layout parameters when it
            // adds the row.
            view = View.inflate(this.context, R.layout.view_theme_all_list, null);
            holder.orderNumView = (TextView) view.findViewById(R.id.id_tv_order_num);
            holder.taolunDescView = (TextView) view.findViewById(R.id.id_tv_taolun_desc);
            holder.personDescView = (TextView) view.findViewById(R.id.id_tv_person_desc);
            holder.startTimeView = (TextView) view.findViewById(R.id.id_tv_start_desc);
            holder.endTimeView = (TextView) view.findViewById(R.id.id_tv_end_desc);
            holder.createTimeView = (TextView) view.findViewById(R.id.order_time);
            view.setTag(holder);
        } else {
            holder = (ThemeListHolder) view.getTag();
        }

        ThemeAllModel theme = this.themes.get(position);
        holder.orderNumView.setText(theme.getName());
        // Example: an essence count of 5 is passed to the count string resource as its format
        // argument.
        holder.taolunDescView.setText(context.getString(R.string.text_company_home_taolun_nums, theme.getEssence_num()));
        holder.personDescView.setText(theme.getSpeaker_name_str());
        holder.startTimeView.setText(theme.getStart_time());
        holder.endTimeView.setText(theme.getEnd_time());
        holder.createTimeView.setText(theme.getCreate_time());
        return view;
    }

}
