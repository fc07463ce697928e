/*
 * Grid adapter for the photos attached to a report, where each entry is either a file path or the
 * marker "add_image_tag". A real path is decoded with BitmapUtils, rounded with a corner radius of
 * one tenth of menu_persion_icon_size and shown with a visible status icon. The marker shows the
 * add-photo drawable and hides that icon. Each bind attaches a listener for that position to the
 * status icon, and onDeleteClick passes positions on to the ItemActionListener.
 */
package com.eldaren.prints.engineer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldaren.prints.engineer.util.ImageUtils;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class TroubleImageAdapter extends BaseAdapter {
    private List<String> images = new ArrayList<String>();
    private Context context;
    private int iconSize;
    private ItemActionListener listener;

    public TroubleImageAdapter(Context context, List<String> images, ItemActionListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
        // Read once here; getView derives the corner radius from it, so a 100 px size gives a 10
        // px radius.
        iconSize = context.getResources()
                .getDimensionPixelSize(R.dimen.menu_persion_icon_size);
    }

    /**
     * Does nothing when no listener was supplied.
     */
    final void onDeleteClick(int pos, View view) {
        if (listener != null) {
            listener.onItemAction(pos);
        }
    }

    public void setImages(List<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list given to the constructor or to setImages must
        // not be null.
        return images.size();
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageViewHolder holder;
        if (view == null) {
            holder = new ImageViewHolder(this);
            view = View.inflate(context, R.layout.view_report_trouble_image_item, null);
            holder.iconView = (ImageView) view.findViewById(R.id.trouble_image_iv);
            holder.statusIcon = (ImageView) view.findViewById(R.id.trouble_image_delete_iv);
            view.setTag(holder);
        } else {
            holder = (ImageViewHolder) view.getTag();
        }

        String imagePath = images.get(i);
        if (imagePath != null) {
            // placeholder entry that shows the "add photo" button
            if (imagePath.equals("add_image_tag")) {
                holder.statusIcon.setVisibility(View.GONE);
                holder.iconView.setImageResource(R.drawable.icon_add_photo_selector);
            } else {
                // The file is decoded again on every bind of this cell.
                Bitmap bitmap = BitmapUtils.decodeBitmap(imagePath);
                if (bitmap != null) {
                    Bitmap roundBitmap = ImageUtils.corner(bitmap, iconSize / 10);
                    holder.iconView.setImageBitmap(roundBitmap);
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                } else {
                    // A failed decode clears the image so a recycled cell does not keep an earlier
                    // photo, while the status icon stays visible and clickable.
                    holder.iconView.setImageDrawable(null);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A null entry only hides the status icon and sets no image.
            holder.statusIcon.setVisibility(View.GONE);
        }

        // Attached again on every bind so a recycled view reports its current position, not the
        // one it was created for.
        holder.statusIcon.setOnClickListener(TroubleImagePositionClickListener.create(this, i));
        return view;
    }
}
