/*
 * Lists engineers with avatar, name and level, and lets a tap on a row's phone icon start a call
 * to that engineer. getView binds each UserModel into a recycled row through an
 * EngineerInfoHolder. It also attaches a fresh EngineerPhoneClickListener that carries the adapter
 * and the user. That listener calls back into callUser, which hands the name and phone number to
 * PhoneUtils.
 */
package com.eldaren.prints.engineer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

public class EngineerInfoAdapter extends BaseAdapter {
    public static final String TAG = EngineerInfoAdapter.class.getSimpleName();

    private List<UserModel> users = null;
    private Context context = null;

    /**
     * The context must be an Activity, because callUser casts it when a call is placed; any other
     * context type fails only on the first tap.
     */
    public EngineerInfoAdapter(Context context, List<UserModel> users) {
        this.context = context;
        this.users = users;
    }

    final void callUser(UserModel model, View view) {
        PhoneUtils.callPhone((Activity) context, model.getName(), model.getPhone());
    }

    @Override
    public int getCount() {
        return users != null ? users.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EngineerInfoHolder holder;
        if (convertView == null) {
            holder = new EngineerInfoHolder();
            convertView = View.inflate(context, R.layout.view_engineer_info, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.user_icon_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name_tv);
            holder.companyView = (TextView) convertView.findViewById(R.id.company_name_tv);
            holder.levelView = (TextView) convertView.findViewById(R.id.user_level_tv);
            holder.phoneView = (ImageView) convertView.findViewById(R.id.contact_phone_iv);
            holder.divider = convertView.findViewById(R.id.line);

            convertView.setTag(holder);
        } else {
            holder = (EngineerInfoHolder) convertView.getTag();
        }
        UserModel model = users.get(position);
        ImageLoader.getInstance().loadAvatar(model.getAv(), holder.avatarView, R.mipmap
                .icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
        holder.nameView.setText(model.getName());
        holder.levelView.setText(model.getLevelname());
        // A new listener is set on every bind, so a recycled row calls the user it now shows, not
        // the one it was first built for.
        holder.phoneView.setOnClickListener(EngineerPhoneClickListener.create(this, model));

        return convertView;
    }
}
