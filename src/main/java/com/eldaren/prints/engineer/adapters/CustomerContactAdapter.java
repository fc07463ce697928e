/*
 * Lists customer contacts, showing each contact's name, department and level, plus a phone icon
 * that places a call. getView inflates rows against the parent for layout params and keeps a
 * CustomerContactHolder in each row's tag. On every bind it hides the department or level view
 * when its text is empty, and attaches a new ContactClickListener so a tap calls the contact
 * currently bound to that row.
 */
package com.eldaren.prints.engineer.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.util.PhoneUtils;

import java.util.List;

public class CustomerContactAdapter extends BaseAdapter {

    private Context context;
    private List<UserModel> users;

    public CustomerContactAdapter(Context context, List<UserModel> users) {
        this.context = context;
        this.users = users;
    }

    /**
     * The context given to the constructor must be an Activity, or this cast throws a
     * ClassCastException.
     */
    final void callPhone(UserModel contact, View accessView) {
        PhoneUtils.callPhone((Activity) context, contact.getPhone());
    }

    public void setUsers(List<UserModel> users) {
        this.users = users;

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.view_customer_contact_item, viewGroup, false);

            CustomerContactHolder viewHolder = new CustomerContactHolder(this, convertView);

            convertView.setTag(viewHolder);
        }

        CustomerContactHolder holder = (CustomerContactHolder) convertView.getTag();

        UserModel userInfo = users.get(position);

        holder.nameView.setText(userInfo.getName());

        // Visibility is set in both branches because a recycled row may still be GONE from a
        // previous contact that had no department.
        if (TextUtils.isEmpty(userInfo.getDpart())) {
            holder.departmentView.setVisibility(View.GONE);
        } else {
            holder.departmentView.setVisibility(View.VISIBLE);
            holder.departmentView.setText(userInfo.getDpart());
        }

        if (TextUtils.isEmpty(userInfo.getLevelname())) {
            holder.levelView.setVisibility(View.GONE);
        } else {
            holder.levelView.setVisibility(View.VISIBLE);
            holder.levelView.setText(userInfo.getLevelname());
        }

        // A new listener replaces the one left from the row's previous contact, so a tap on a
        // recycled row dials this contact's number.
        holder.phoneView.setOnClickListener(ContactClickListener.create(this, userInfo));

        return convertView;
    }
}
