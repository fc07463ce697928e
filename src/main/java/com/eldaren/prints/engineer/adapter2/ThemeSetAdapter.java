/*
 * Lists themes to choose from. Each row shows the theme name, and a check mark appears only on the
 * theme flagged as present. The inflated row's name text and check icon are cached in a
 * ThemeSetHolder tag and refreshed on every getView call. Until a list is set there are zero rows
 * and getItem returns null. setThemes replaces the list and redraws.
 */
package com.eldaren.prints.engineer.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.company_home.ThemeAllModel;

import java.util.List;

public class ThemeSetAdapter extends BaseAdapter {
    private List<ThemeAllModel> themes;
    private Context context;

    public ThemeSetAdapter(Context context) {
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ThemeSetHolder holder;
        if(view == null) {
            holder = new ThemeSetHolder(this);
            view = View.inflate(context, R.layout.view_theme_set, null);
            holder.statusView = (TextView) view.findViewById(R.id.status_tv);
            holder.chooseIcon = (ImageView) view.findViewById(R.id.choose_iv);
            view.setTag(holder);
        } else {
            holder = (ThemeSetHolder) view.getTag();
        }

        ThemeAllModel theme = this.themes.get(i);
        // the check mark marks the current theme
        if (theme.getIs_present() == 1) {
            // Any flag value other than 1 hides the mark. Visibility is set in both cases because
            // a recycled row may carry the other state.
            holder.chooseIcon.setVisibility(View.VISIBLE);
        } else {
            holder.chooseIcon.setVisibility(View.GONE);
        }
        holder.statusView.setText(theme.getName());
        return view;
    }


}
