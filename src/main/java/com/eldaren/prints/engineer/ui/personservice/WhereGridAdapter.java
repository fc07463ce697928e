/*
 * Feeds a grid of service scope items, each showing an icon loaded from getIcon and a label from
 * getMf_name. Rows are recycled, with WhereGridViewHolder caching their two views, and setScopes
 * swaps the list and refreshes the grid.
 */
package com.eldaren.prints.engineer.ui.personservice;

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

class WhereGridAdapter extends BaseAdapter {
    final DevelopCustomerActivity activity;
    private Context context;
    /**
     * May be null; getCount then reports 0, so the grid shows nothing.
     */
    private List<PesonGroupInfoModel.SerScopeBean> scopes;


    public WhereGridAdapter(DevelopCustomerActivity developCustomerActivity, Context context, List scopes) {
        super();
        this.activity = developCustomerActivity;
        this.context = context;
        this.scopes = scopes;
    }

    public void setScopes(List<PesonGroupInfoModel.SerScopeBean> scopes) {
        // The list is kept by reference, and notifyDataSetChanged makes the grid call getView
        // again.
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
        // The position doubles as the id, since the data supplies no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WhereGridViewHolder viewHolder = null;
        // A new row is inflated only when there is none to reuse; its views are found once and
        // stored on it as the tag.
        if (convertView == null) {
            viewHolder = new WhereGridViewHolder(this);
            convertView = View.inflate(context, R.layout.view_where_gv_item, null);

            viewHolder.title = (TextView) convertView.findViewById(R.id.tv);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WhereGridViewHolder) convertView.getTag();
        }
        // The icon and text are set on every call, because a reused row still shows the previous
        // item's data.
        ImageLoader.getInstance().loadImage2(scopes.get(position).getIcon(),
                viewHolder.icon);
        viewHolder.title.setText(scopes.get(position).getMf_name());
        return convertView;
    }
}
