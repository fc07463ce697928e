/*
 * Adapter for report image thumbnails, built from a list of image strings in which the entry
 * "add_image_tag" renders an add-photo tile instead of a loaded picture. Each row has an image and
 * a delete icon. Tapping the icon goes through ImageDeleteListener to notifyDelete, which passes
 * the position to the ImageDeleteCallback given to the constructor. setImages swaps the list and
 * redraws the view.
 */
package com.eldaren.prints.engineer.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ReportImageAdapter extends BaseAdapter{


    private Context context;
    /**
     * The constructor replaces this with its argument, and getCount and getItem read it without a
     * null check, so callers must pass a non-null list.
     */
    private List<String> images = new ArrayList<String>();
    private int imageMargin;
 

    /**
     * May be null, in which case notifyDelete ignores delete taps.
     */
    private ImageDeleteCallback listener;

    public ReportImageAdapter(Context context,List<String> images,ImageDeleteCallback listener){
        this.context=context;
        this.images=images;

        this.listener = listener;

        imageMargin = context.getResources().getDimensionPixelSize(R.dimen.prints_image_view_margin_98);
    }

    /**
     * Only the position reaches the callback; it is the index captured when the row was last
     * bound, not recomputed from the view.
     */
    final void notifyDelete(int position,View view){
        if (listener != null){
            listener.onDeleteRequested(position);
        }
    }

    public void setImages(List<String> images){
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AvatarHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder stored in the view's tag.
        if (convertView == null){
            holder = new AvatarHolder(this);
            convertView = View.inflate(context, R.layout.view_report_image_item,null);
            holder.leftAvatar = (ImageView)convertView.findViewById(R.id.trouble_image_iv);
            holder.rightAvatar = (ImageView)convertView.findViewById(R.id.trouble_image_delete_iv);
            convertView.setTag(holder);
        }else{
            holder = (AvatarHolder) convertView.getTag();

        }
        String image = images.get(position);

        if (image != null){
            if (image.equals("add_image_tag")){
                holder.rightAvatar.setVisibility(View.GONE);
                holder.leftAvatar.setImageResource(R.drawable.icon_add_photo_selector);

                ImageLoader.getInstance().loadImageWithPlaceholder("drawable://" + R.drawable.icon_add_photo, holder.leftAvatar, R.drawable.icon_add_photo_selector, R.drawable.icon_add_photo_selector);

            }else{
                // Any other non-null string is handed to ImageLoader as the image source, with the
                // default loading icon as placeholder and error image.
                ImageLoader.getInstance().loadImageWithPlaceholder(image, holder.leftAvatar, R.mipmap.icon_default_loading, R.mipmap.icon_default_loading);

                holder.rightAvatar.setVisibility(View.VISIBLE);

            }
        }else{
            // A null entry only hides the delete icon; the image view is left as it was.
            holder.rightAvatar.setVisibility(View.GONE);

        }

        // The listener is rebuilt on every bind because a recycled row can now stand for a
        // different position.
        holder.rightAvatar.setOnClickListener(ImageDeleteListener.create(this,position));
        return convertView;
    }



}
