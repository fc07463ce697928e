/*
 * Shows report images from a list of local file paths, where the entry add_image_tag stands for
 * the add-photo tile. Each bind attaches a delete listener carrying the row position, so a tap
 * travels through ImageDeleteListener and onDeleteClicked to the ImageDeleteCallback. The list is
 * replaced only through setImages.
 */
package com.eldaren.prints.engineer.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ReportImageAdapter
    extends BaseAdapter
{
    /**
     * getCount reads this list directly, so it must not be null.
     */
    private List<String> images = new ArrayList<>();
    private Context context;
    private ImageDeleteCallback listener;
    private int imageMargin;

    public ReportImageAdapter(Context context, List<String> images, ImageDeleteCallback listener)
    {
        this.context = context;
        this.images = images;
        this.listener = listener;
        // Read once here; getView uses 5% of it as the corner radius, so 196 px gives (int) 9.8 =
        // 9.
        this.imageMargin = context.getResources().getDimensionPixelSize(R.dimen.prints_image_view_margin_98);
    }

    final void onDeleteClicked(int position, View v)
    {
        // With a null callback, delete taps do nothing.
        if (listener != null)
            listener.onImageDelete(position);
    }

    public void setImages(List<String> images)
    {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return images.size();
    }

    @Override
    public Object getItem(int position)
    {
        return images.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ReportImageViewHolder viewHolder;

        if (convertView == null)
        {
            viewHolder = new ReportImageViewHolder(this);
            convertView = View.inflate(context, R.layout.view_report_image_item, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.trouble_image_iv);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.trouble_image_delete_iv);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ReportImageViewHolder) convertView.getTag();
        }

        String item = images.get(position);
        if (item != null)
        {
            if (item.equals("add_image_tag"))  // 添加图片按钮
            {
                viewHolder.deleteButton.setVisibility(View.GONE);
                viewHolder.image.setImageResource(R.drawable.icon_add_photo_selector);

                ImageLoader.getInstance().loadRoundedImageWithPlaceholder("drawable://" + R.drawable.icon_add_photo,
                    viewHolder.image,
                    R.drawable.icon_add_photo_selector,
                    R.drawable.icon_add_photo_selector, (int) (imageMargin * 0.05));
            }
            else
            {
                ImageLoader.getInstance().loadRoundedImageWithPlaceholder("file://" + item,
                    viewHolder.image,
                    R.mipmap.icon_default_loading,
                    R.mipmap.icon_default_loading,
                    (int) (imageMargin * 0.05));

                viewHolder.deleteButton.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // A null entry hides the delete button and loads nothing.
            viewHolder.deleteButton.setVisibility(View.GONE);
        }

        // Set on every bind, so a recycled view reports its current position; it is set even when
        // the button is hidden.
        viewHolder.deleteButton.setOnClickListener(ImageDeleteListener.create(this, position));

        return convertView;
    }
}
