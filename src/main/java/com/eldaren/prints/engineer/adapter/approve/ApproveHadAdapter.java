/*
 * Lists people as rows of avatar and name, reusing the chat member item layout with its level
 * label hidden. setItems swaps the list and redraws. getView inflates a row only when no recycled
 * view is offered and caches its three views in an ApproveHadHolder kept as the row's tag. A null
 * list counts as empty, so the list shows no rows before setItems is called.
 */
package com.eldaren.prints.engineer.adapter.approve;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.approve.ApproveHadModel;

import java.util.List;

public class ApproveHadAdapter extends BaseAdapter {
    private List<ApproveHadModel> items;
    private Context context;

    public ApproveHadAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ApproveHadModel> items) {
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
        ApproveHadHolder holder;
        // Inflation and view lookup happen only for a new row; a recycled row reads its holder
        // back from the tag.
        if (convertView == null) {
            holder = new ApproveHadHolder(this);
            convertView = View.inflate(context, R.layout.view_chat_member_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar_iv);
            holder.level = (TextView) convertView.findViewById(R.id.level_tv);
            convertView.setTag(holder);
        } else {
            holder = (ApproveHadHolder) convertView.getTag();
        }
        ApproveHadModel item = items.get(position);
        // The default user avatar resource is passed for both placeholder arguments while the
        // avatar URL loads.
        ImageLoader.getInstance().loadAvatar(item.getAv(), holder.avatar,
                R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
        holder.name.setText(item.getName());
        // The level label is hidden on every bind, so no row, recycled or new, ever shows one.
        holder.level.setVisibility(View.GONE);
        return convertView;
    }
}
