/*
 * Shows service scope entries in grid cells, each with an icon loaded from the bean's icon value
 * and its name, recycling cells through a ScopeViewHolder. The list comes from the constructor or
 * from setScopes, which also notifies the view. A null list counts as empty.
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
import com.eldaren.prints.engineer.models.personservice.PesonGroupInfoModel;

import java.util.List;

public class ScopeAdapter extends BaseAdapter {
    private Context context;
    private List<PesonGroupInfoModel.SerScopeBean> scopes;

    public ScopeAdapter(Context context, List<PesonGroupInfoModel.SerScopeBean> scopes) {
        this.context = context;
        this.scopes = scopes;
    }

    public void setScopes(List<PesonGroupInfoModel.SerScopeBean> scopes) {
        this.scopes = scopes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return scopes == null ? 0 : scopes.size();
    }

    @Override
    public Object getItem(int position) {
        return scopes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScopeViewHolder holder;

        if (convertView == null) {
            // The holder is filled right after inflating and stored in the tag, so later binds of
            // this cell skip the lookups.
            holder = new ScopeViewHolder(this);
            convertView = View.inflate(context, R.layout.view_where_gv_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        } else {
            holder = (ScopeViewHolder) convertView.getTag();
        }

        // The icon is loaded again on every bind, because a recycled cell still holds the previous
        // entry's image.
        ImageLoader.getInstance().loadImage2(scopes.get(position).getIcon(), holder.icon);

        holder.name.setText(scopes.get(position).getMf_name());

        return convertView;
    }
}
