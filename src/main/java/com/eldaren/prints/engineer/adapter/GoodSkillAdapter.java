/*
 * Renders skill groups, one list row per GoodSkillGroup, and inside each row a vertical stack of
 * skill entries built on every bind. getView reuses the group row through a GoodSkillGroupHolder.
 * bindSkills then clears the row's LinearLayout and inflates one child per GoodSkillModel. Each
 * child shows the device and group name and up to three skills split from a comma-separated
 * string. Every row after the first gets top padding, so groups are spaced apart.
 */
package com.eldaren.prints.engineer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.GoodSkillGroup;
import com.eldaren.prints.engineer.models.GoodSkillModel;

import java.util.List;

public class GoodSkillAdapter extends BaseAdapter {
    private Context context;
    private List<GoodSkillGroup> groups;

    public GoodSkillAdapter(Context context, List<GoodSkillGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    private void bindSkills(LinearLayout list, GoodSkillGroup group) {
        // Children are removed first because a recycled group row still holds the skill views of
        // the group it showed before.
        list.removeAllViews();

        List<GoodSkillModel> skills = group.getList();
        GoodSkillModel model;
        // getList must not return null, since its size is read directly.
        for (int i = 0; i < skills.size(); i++) {
            model = skills.get(i);

            View skillView = View.inflate(context, R.layout.view_good_skill_tem, null);
            TextView nameTv = (TextView) skillView.findViewById(R.id.mp_dev_tv);
            TextView skill1Tv = (TextView) skillView.findViewById(R.id.skill_1_tv);
            TextView skill2Tv = (TextView) skillView.findViewById(R.id.skill_2_tv);
            TextView skill3Tv = (TextView) skillView.findViewById(R.id.skill_3_tv);

            View bottomLine = skillView.findViewById(R.id.line_bottom);
            // The label is the model's dev value followed directly by the group's mf value, with
            // nothing between them.
            String mp = model.getDev() + group.getMf();
            nameTv.setText(mp);
            String skillStr = model.getPro();
            if (!TextUtils.isEmpty(skillStr)) {
                // Only the first three parts are shown; for a,,c the first and third skills show
                // and the middle one is hidden, and any fourth part is dropped.
                String[] skills1 = skillStr.split(",");
                if (skills1 != null) {
                    if (skills1.length >= 1 && !TextUtils.isEmpty(skills1[0])) {
                        skill1Tv.setVisibility(View.VISIBLE);
                        skill1Tv.setText(skills1[0]);
                    } else {
                        skill1Tv.setVisibility(View.GONE);
                    }
                    if (skills1.length >= 2 && !TextUtils.isEmpty(skills1[1])) {
                        skill2Tv.setVisibility(View.VISIBLE);
                        skill2Tv.setText(skills1[1]);
                    } else {
                        skill2Tv.setVisibility(View.GONE);
                    }
                    if (skills1.length >= 3 && !TextUtils.isEmpty(skills1[2])) {
                        skill3Tv.setVisibility(View.VISIBLE);
                        skill3Tv.setText(skills1[2]);
                    } else {
                        skill3Tv.setVisibility(View.GONE);
                    }
                }
            }
            // Draws a separator under every skill except the last; with three skills, rows 0 and 1
            // get a line and row 2 does not, and a single skill gets none.
            if (skills.size() > 1 && i < skills.size() - 1) {
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                bottomLine.setVisibility(View.GONE);
            }

            list.addView(skillView);
        }
    }

    public void setGroups(List<GoodSkillGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return groups != null ? groups.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodSkillGroupHolder holder;

        if (convertView == null) {
            holder = new GoodSkillGroupHolder(this);
            convertView = View.inflate(context, R.layout.view_good_skill_group_item, null);
            holder.skillList = (LinearLayout) convertView.findViewById(R.id.skill_list);
            holder.topLine = convertView.findViewById(R.id.line_top);
            holder.bottomLine = convertView.findViewById(R.id.line_bottom);

            convertView.setTag(holder);
        } else {
            holder = (GoodSkillGroupHolder) convertView.getTag();
        }
        GoodSkillGroup group = groups.get(position);

        bindSkills(holder.skillList, group);
        // Padding is set in both branches because a recycled view that last showed position 0 or a
        // later row would otherwise keep the wrong top spacing.
        if (position != 0) {
            convertView.setPadding(0, context.getResources()
                    .getDimensionPixelOffset(R.dimen.prints_image_view_margin_10), 0, 0);
        } else {
            convertView.setPadding(0, 0, 0, 0);
        }

        return convertView;
    }
}
