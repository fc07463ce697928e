/*
 * Binds a list of UserModel entries to contact rows, reusing inflated rows through a
 * ContactViewHolder kept in each row's tag. The constructor works out a width cap for names once,
 * from the screen width. setUsers replaces the list and asks the view to redraw. getView fills the
 * avatar, name, level and admin tag, widens the name cap when the tag is hidden, and hides the
 * divider under the last row.
 */
package com.eldaren.prints.engineer.adapter.organization;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.util.ScreenUtils;

import java.util.List;

public class ContactAdapter extends BaseAdapter {
    private Context context;
    private List<UserModel> users;
    private int maxNameWidth;

    public ContactAdapter(Context context) {
        this.context = context;
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Width left for the name after subtracting the pixel value of 165 dip; for example, a
        // 1080-pixel-wide screen where that conversion gives 495 yields 585. It is computed once
        // here, so it keeps the width the screen had at construction.
        maxNameWidth = outMetrics.widthPixels - ScreenUtils.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 165.0F);
    }

    public void setUsers(List<UserModel> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so getView and getItem are only reached after setUsers has
        // supplied a list.
        return users != null ? users.size() : 0;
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
        ContactViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_contact_list_item, parent, false);
            holder = new ContactViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        UserModel user = users.get(position);
        ImageLoader.getInstance().loadAvatar(user.getAv(), holder.icon, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
        holder.name.setText(user.getName());
        holder.level.setText(user.getLevelname());
        holder.principal.setVisibility(user.isAdmin() ? View.VISIBLE : View.GONE);

        // The cap is chosen after the tag's visibility is set; a hidden admin tag frees 150 more
        // pixels, so a cap of 585 grows to 735.
        if (holder.principal.getVisibility() == View.VISIBLE) {
            holder.name.setMaxWidth(maxNameWidth);
        } else {
            holder.name.setMaxWidth(maxNameWidth + 150);
        }

        // Both branches set the divider, because a recycled row may still hold GONE from a time it
        // sat at the last position.
        if (position == users.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
