/*
 * Shows one row per steward category, picking an icon and a title from the model's numeric type
 * and showing its count through a formatted string resource. Rows are inflated only when none is
 * recycled, their views cached in a StewardTypeHolder tag, and reused when the widget recycles
 * them.
 */
package com.eldaren.prints.engineer.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.create_work.WorkBussinessSateModel;

import java.util.List;

public class StewardTypeAdapter extends BaseAdapter {
    private Context context;
    private List<WorkBussinessSateModel> stewardTypes;

    public StewardTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null is accepted. getCount and getItem then report no rows and null.
     */
    public void setStewardTypes(List<WorkBussinessSateModel> stewardTypes) {
        this.stewardTypes = stewardTypes;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stewardTypes != null ? stewardTypes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return stewardTypes != null ? stewardTypes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        StewardTypeHolder holder = null;
        if (convertView == null) {
            holder = new StewardTypeHolder(this);
            convertView = View.inflate(context, R.layout.view_chat_member_customer, null);

            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar_iv);
            holder.level = (TextView) convertView.findViewById(R.id.level_tv);

            convertView.setTag(holder);
        } else {
            holder = (StewardTypeHolder) convertView.getTag();
        }
        WorkBussinessSateModel model = stewardTypes.get(position);

        // Types 1 to 5 each map to a fixed icon selector and title string; for example, type 3
        // gets icon_work_make_selector3 and text_steward_renwu. Any other type leaves both views
        // as they were.
        if (model.getType() == 1) {
            holder.avatar.setImageResource(R.drawable.icon_work_make_selector1);
            holder.name.setText(R.string.text_steward_fuwu);
        } else if (model.getType() == 2) {
            holder.avatar.setImageResource(R.drawable.icon_work_make_selector2);
            holder.name.setText(R.string.text_steward_xiaoshou);
        } else if (model.getType() == 3) {
            holder.avatar.setImageResource(R.drawable.icon_work_make_selector3);
            holder.name.setText(R.string.text_steward_renwu);
        } else if (model.getType() == 4) {
            holder.avatar.setImageResource(R.drawable.icon_work_make_selector4);
            holder.name.setText(R.string.text_steward_lianxiren);
        } else if (model.getType() == 5) {
            holder.avatar.setImageResource(R.drawable.icon_purchase_selector);
            holder.name.setText(R.string.text_steward_recommend);
        }

        // getNum() fills the format argument of the text_num_type resource, so the level view
        // shows the count inside that resource's text rather than as a bare number.
        holder.level.setText(context.getString(R.string.text_num_type, model.getNum()));
        return convertView;
    }
}
