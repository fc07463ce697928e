/*
 * Fills a grid with square picture cells, one for each picture address, each built in code as an
 * ImageView of itemSize by itemSize pixels. Each cell loads its picture with a fixed placeholder.
 * It also gets a new PictureClickListener for its position, which reads this adapter's list and
 * context directly when tapped. setPictures replaces the list and redraws.
 */
package com.eldaren.prints.engineer.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;

import java.util.List;

class PictureAdapter extends BaseAdapter {
    /**
     * Width and height in pixels given to every cell's layout parameters.
     */
    private int itemSize;
    /**
     * Package-visible so that PictureClickListener can read the list at the moment of a tap rather
     * than when the cell is bound.
     */
    List<String> pictures;
    Context context;
    public PictureAdapter(Context context, int itemSize, List<String> pictures) {
        this.context = context;
        this.itemSize = itemSize;
        this.pictures = pictures;
    }

    public String getPicture(int position) {
        return pictures.get(position);
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int i) {
        return getPicture(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null) {
            ImageView imageView = new ImageView(context);
            view = imageView;
            imageView.setId(R.id.picture);
            // AbsListView parameters are used because the cell goes straight into a list-type
            // widget such as a grid.
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        }
        // Bound on every call, so a recycled cell opens its current row's picture.
        view.setOnClickListener(new PictureClickListener(this, i));
        // The cast holds because every cell this adapter returns is created above as an ImageView.
        ImageLoader.getInstance().loadImageWithPlaceholder(
                getPicture(i),
                (ImageView)view,
                R.mipmap.icon_mall_goods_detail_banner,
                R.mipmap.icon_mall_goods_detail_banner);
        return view;
    }
}
