/*
 * Shows one avatar per selected engineer in a grid. setMembers stores the given list and
 * refreshes; while the list is null the count is 0 and getItem returns null.
 */
package com.eldaren.prints.engineer.adapter.steward;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

public class SelectedEngineerAdapter extends BaseAdapter {

    private Context context;
    private List<UserModel> members;

    public SelectedEngineerAdapter(Context context) {
        this.context = context;
    }

    public void setMembers(List<UserModel> members) {
        this.members = members;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return members == null ? null : members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return members == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectedEngineerViewHolder holder;
        // A new cell is inflated and its avatar view kept as the tag; recycled cells reuse that
        // view.
        if (convertView == null) {
            holder = new SelectedEngineerViewHolder(this);
            convertView = View.inflate(context, R.layout.view_setted_steward_selected_engineer_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.engineer_icon_iv);
            convertView.setTag(holder);
        } else {
            holder = (SelectedEngineerViewHolder) convertView.getTag();
        }

        // members is non-null here because getView is only called for positions below getCount,
        // which is 0 when members is null.
        UserModel member = members.get(position);
        // Each bind reloads the avatar, with the default user avatar resource passed as both
        // resource arguments.
        ImageLoader.getInstance().loadAvatar(member.getAv(), holder.avatar, R.mipmap.icon_default_user_avatar,
                R.mipmap.icon_default_user_avatar, true);
        return convertView;
    }
}
