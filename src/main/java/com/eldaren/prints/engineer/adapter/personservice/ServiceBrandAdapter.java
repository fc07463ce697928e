/*
 * Lists ServiceBrandModel entries as rows with a brand icon and a name. Each new row gets a
 * ServiceBrandHolder that finds its views. getView then loads the entry's image URL into the icon,
 * passing the default company icon for both placeholder resources, and sets the name.
 */
package com.eldaren.prints.engineer.adapter.personservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.personservice.ServiceBrandModel;

import java.util.List;

public class ServiceBrandAdapter extends BaseAdapter {

    private Context context;

    private List<ServiceBrandModel> items;

    public ServiceBrandAdapter(Context c, List<ServiceBrandModel> items) {
        this.context = c;
        this.items = items;
    }


    public void setItems(List<ServiceBrandModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching it, so the row's layout params come
            // from that parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_service_brand_item, parent, false);
            convertView.setTag(new ServiceBrandHolder(this, convertView));
        }

        // The tag holds a holder for new and recycled rows alike.
        ServiceBrandHolder holder = (ServiceBrandHolder) convertView.getTag();

        ServiceBrandModel serviceBrandModel = items.get(position);
        // icon
        ImageLoader.getInstance().loadImageWithPlaceholder(
                serviceBrandModel.getAv(),
                holder.iconIv,
                R.mipmap.icon_default_company,
                R.mipmap.icon_default_company);

        // 品牌名字
        holder.brandTv.setText(serviceBrandModel.getName());
        return convertView;
    }
}
