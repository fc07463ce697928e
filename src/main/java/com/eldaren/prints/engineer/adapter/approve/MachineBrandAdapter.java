/*
 * Shows machine brands as tiles of icon and name, and marks selected brands with a different text
 * colour and background. setBrands swaps the list and redraws. getView inflates
 * view_machine_type_item only for new rows and caches the views in a MachineBrandHolder tag. It
 * then loads the icon through ImageLoader and styles the tile from isSelected. A null list counts
 * as empty.
 */
package com.eldaren.prints.engineer.adapter.approve;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.MachineBrandModel;

import java.util.List;

public class MachineBrandAdapter extends BaseAdapter {
    private List<MachineBrandModel> brands;
    private Context context;

    public MachineBrandAdapter(Context context) {
        this.context = context;
    }

    public void setBrands(List<MachineBrandModel> brands) {
        this.brands = brands;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return brands != null ? brands.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return brands != null ? brands.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MachineBrandHolder holder;
        // A new row is inflated only when nothing is recycled; otherwise the holder comes from the
        // tag.
        if (convertView == null) {
            holder = new MachineBrandHolder(this);
            convertView = View.inflate(context, R.layout.view_machine_type_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_title_tv);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon_iv);
            convertView.setTag(holder);
        } else {
            holder = (MachineBrandHolder) convertView.getTag();
        }
        MachineBrandModel brand = brands.get(position);
        // The same logo resource is passed for both placeholder arguments of ImageLoader.
        ImageLoader.getInstance().loadImageWithPlaceholder(brand.getIcon(), holder.icon,
                R.mipmap.icon_logo_yinshuajun, R.mipmap.icon_logo_yinshuajun);
        holder.title.setText(brand.getName());

        // Both branches set the text colour and the background, so a recycled tile never keeps the
        // previous brand's selection look.
        if (brand.isSelected()) {
            holder.title.setTextColor(context.getResources().getColor(R.color.prints_theme_light));
            convertView.setBackgroundResource(R.drawable.bg_grid_item_normal_text_bg_down);
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.prints_theme_gray));
            convertView.setBackgroundResource(R.drawable.bg_grid_item_normal_text_bg_up);
        }
        return convertView;
    }
}
