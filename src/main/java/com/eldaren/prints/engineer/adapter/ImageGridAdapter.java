/*
 * Grid adapter that shows one image for each entry of a String array, loading each path through
 * ImageLoader with the same loading drawable passed for both placeholder arguments. Each cell view
 * is inflated once and then reused through an ImageGridViewHolder stored as the view's tag.
 */
package com.eldaren.prints.engineer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;

public class ImageGridAdapter extends BaseAdapter {
    private String[] images;
    private Context context;

    public ImageGridAdapter(Context context, String[] images){
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null array gives an empty grid instead of throwing.
        return images != null ? images.length : 0;
    }

    @Override
    public Object getItem(int i) {
        return images != null ? images[i] : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageGridViewHolder holder;
        if(view == null){
            holder = new ImageGridViewHolder(this);
            view = View.inflate(context, R.layout.view_trouble_list_image_item, null);
            holder.imageView = (ImageView) view.findViewById(R.id.trouble_image_iv);
            view.setTag(holder);
        }else{
            holder = (ImageGridViewHolder) view.getTag();
        }
        // Reads the array directly; getView is only reached for positions below getCount(), so a
        // null array never gets here.
        String filePath = images[i];
        ImageLoader.getInstance().loadImageWithPlaceholder(filePath, holder.imageView, R.mipmap.icon_default_loading, R.mipmap.icon_default_loading);
        return view;
    }
}
