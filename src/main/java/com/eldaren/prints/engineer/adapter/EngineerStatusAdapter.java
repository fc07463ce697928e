/*
 * Shows engineers' current statuses. Each row has an avatar, a name, a status label whose
 * background depends on the numeric status, a reject marker and a phone icon. Rows are recycled
 * through an EngineerStatusHolder in the view tag. Each bind attaches a StatusPhoneClickListener
 * holding the row position, which forwards taps to the StatusActionListener given at construction.
 * The data arrives later through setStatuses, so the adapter shows nothing until then.
 */
package com.eldaren.prints.engineer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.EngineerStatusModel;

import java.util.List;

public class EngineerStatusAdapter extends BaseAdapter {
    private Context context;
    private List<EngineerStatusModel> statuses;

    /**
     * Package-private so StatusPhoneClickListener can read it at click time; it may be null, in
     * which case taps do nothing.
     */
    StatusActionListener listener;

    public EngineerStatusAdapter(Context context, StatusActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setStatuses(List<EngineerStatusModel> statuses) {
        this.statuses = statuses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return statuses != null ? statuses.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return statuses != null ? statuses.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        EngineerStatusHolder holder;
        if (convertView == null) {
            holder = new EngineerStatusHolder(this);
            convertView = View.inflate(context, R.layout.view_local_engineer_status_item, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.engineer_icon_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.engineer_name_tv);
            holder.statusView = (TextView) convertView.findViewById(R.id.engineer_status_tv);
            holder.rejectView = (TextView) convertView.findViewById(R.id.engineer_reject_tv);
            holder.phoneView = (ImageView) convertView.findViewById(R.id.engineer_phone_iv);

            convertView.setTag(holder);
        } else {
            holder = (EngineerStatusHolder) convertView.getTag();
        }

        EngineerStatusModel model = statuses.get(i);

        ImageLoader.getInstance().loadAvatar(model.getAvatar(), holder.avatarView, R.mipmap
                .icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);

        String name = model.getName();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        holder.nameView.setText(name);
        int status = model.getStatus();
        String statusText = model.getStatdesc();
        // Empty status text is written as an empty string, so a recycled row does not show another
        // engineer's status.
        if (TextUtils.isEmpty(statusText)) {
            statusText = "";
        }
        holder.statusView.setText(statusText);
        holder.statusView.setBackgroundResource(EngineerStatusModel.getStatusBgResId(status));
        // Only a reject value of exactly 1 shows the marker; any other value, such as 0 or 2,
        // hides it.
        if (model.getReject() == 1) {
            holder.rejectView.setVisibility(View.VISIBLE);
        } else {
            holder.rejectView.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind with the current index, so after recycling a tap
        // reports the row now shown.
        holder.phoneView.setOnClickListener(new StatusPhoneClickListener(this, i));

        return convertView;
    }
}
