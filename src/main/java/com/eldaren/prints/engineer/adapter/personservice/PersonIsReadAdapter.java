/*
 * Lists UserModel entries as rows with an avatar, a name and a level line, plus an optional action
 * text. Tapping the action reports the row's user to an OnUserSelectedListener. getView binds each
 * row through a PersonIsReadHolder tag and wires the action's click to onUserClick, which forwards
 * the uid only if a listener has been set. Rows bound after setHideAction(true) hide the action.
 * The last row draws a different divider from the rest.
 */
package com.eldaren.prints.engineer.adapter.personservice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

public class PersonIsReadAdapter extends BaseAdapter {

    private Context context;

    private List<UserModel> users;

    private OnUserSelectedListener listener;

    private boolean hideAction = false;

    /**
     * The raw List is stored unchecked; its entries are cast to UserModel only when a row is
     * bound.
     */
    public PersonIsReadAdapter(Context context, List users) {
        this.context = context;
        this.users = users;
    }

    /**
     * Does nothing when no listener is set; the clicked view is not used.
     */
    final void onUserClick(UserModel model, View view) {
        if (listener != null) {
            listener.onUserSelected(model.getUid());
        }
    }

    public void setListener(OnUserSelectedListener listener) {
        this.listener = listener;
    }

    public void setUsers(List users) {
        this.users = users;
        notifyDataSetChanged();
    }

    public void setHideAction(boolean hideAction) {
        // No refresh is requested, so the change shows on rows as they are next bound.
        this.hideAction = hideAction;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonIsReadHolder holder;
        if (convertView == null) {
            holder = new PersonIsReadHolder(this);
            convertView = View.inflate(context, R.layout.view_person_isread_item, null);
            holder.iconIv = (ImageView) convertView.findViewById(R.id.icon_iv);
            holder.namesTv = (TextView) convertView.findViewById(R.id.names_tv);
            holder.levelTv = (TextView) convertView.findViewById(R.id.level_tv);
            holder.centerLine = convertView.findViewById(R.id.line_center);
            holder.lastLine = convertView.findViewById(R.id.line_last);
            holder.goTv = (TextView) convertView.findViewById(R.id.gogogo_tv);
            convertView.setTag(holder);
        } else {
            holder = (PersonIsReadHolder) convertView.getTag();
        }
        final UserModel model = users.get(position);
        holder.namesTv.setText(model.getName());
        ImageLoader.getInstance().loadAvatar(model.getAv(), holder.iconIv, R.mipmap.icon_person_group_detail_def, R.mipmap.icon_person_group_detail_def, true);
        // The level name followed by a formatted string built from the user's calias.
        holder.levelTv.setText(model.getLevelname() + context.getString(R.string.text_level_conp, model.getCalias()));

        if (hideAction) {
            holder.goTv.setVisibility(View.GONE);
        } else {
            holder.goTv.setVisibility(View.VISIBLE);
            // A new listener is set on every bind so a recycled row reports its current user, not
            // the one it showed before.
            holder.goTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUserClick(model, v);
                }
            });
        }
        // Only the final row shows the last-line divider: with 4 users, position 3 shows lastLine
        // and positions 0 to 2 show centerLine.
        if (position == users.size() - 1) {
            holder.lastLine.setVisibility(View.VISIBLE);
            holder.centerLine.setVisibility(View.GONE);
        } else {
            holder.lastLine.setVisibility(View.GONE);
            holder.centerLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
