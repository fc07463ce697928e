/*
 * Lists ServiceAreaModel entries as rows with a composite avatar, a name and an address line. Each
 * new row builds a ServiceAreaHolder that finds its own views. getView then rebinds that holder
 * from the entry at that position.
 */
package com.eldaren.prints.engineer.adapter.personservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.personservice.ServiceAreaModel;

import java.util.List;

public class ServiceAreaAdapter extends BaseAdapter {

    private Context context;

    private List<ServiceAreaModel> items;


    public ServiceAreaAdapter(Context context, List<ServiceAreaModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<ServiceAreaModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list, whether passed to the constructor or to setItems, gives an empty list.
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
            // Inflating against the parent without attaching it gives the row layout params from
            // that parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_service_area_item, parent, false);
            convertView.setTag(new ServiceAreaHolder(this, convertView));
        }

        // Read back for new and recycled rows alike, since the tag was set just above.
        ServiceAreaHolder holder = (ServiceAreaHolder) convertView.getTag();

        ServiceAreaModel serviceArea = items.get(position);

        //图标
        List<String> avs = serviceArea.getAv();
        // The URL list is copied into an array of the same size because loadMultiAvatars takes an
        // array.
        String[] mAvatars = avs.toArray(new String[avs.size()]);
        ImageLoader.getInstance().loadMultiAvatars(
                holder.avatarLayout,
                mAvatars,
                R.mipmap.icon_house_keeper_multiple_default_avatar,
                R.mipmap.icon_house_keeper_multiple_default_avatar);

        holder.serviceTv.setText(serviceArea.getName());

        holder.siteTv.setText(serviceArea.getSl_addr());

        return convertView;
    }

}
