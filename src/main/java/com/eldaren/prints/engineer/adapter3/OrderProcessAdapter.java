/*
 * List adapter for order process steps. Each row shows the step name, a nested list of that step's
 * entries built with ProcessItemAdapter, and up to three thumbnails. Tapping a thumbnail goes
 * through ProcessImageClickListener back to showImages, which opens the picture viewer at that
 * index. Rows are inflated anew on every call and are not recycled.
 */
package com.eldaren.prints.engineer.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.create_order.OrderInfoProcess;
import com.eldaren.prints.engineer.update.Navigator;

import java.util.List;

public class OrderProcessAdapter extends BaseAdapter {

    private Context context;
    private List<OrderInfoProcess> items;

    public OrderProcessAdapter(Context context, List<OrderInfoProcess> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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


        // convertView is ignored and a new row is inflated each time, so no holder is kept.
        convertView = View.inflate(context, R.layout.view_order_process_item, null);
        TextView  nameTv = (TextView) convertView.findViewById(R.id.name);
        ListView lv = (ListView) convertView.findViewById(R.id.lv);
        LinearLayout ivsVg = (LinearLayout) convertView.findViewById(R.id.iv_vg);

        OrderInfoProcess info = items.get(position);
        nameTv.setText(context.getString(R.string.text_order_title4, info.getName()));

        // A new nested adapter is built on each bind from this step's entries, and the step name
        // is passed along with them.
        lv.setAdapter(new ProcessItemAdapter(context, info.getList(), info.getName()));

        List<String> pics = info.getPic();
        if (pics != null && pics.size() > 0) {
            ivsVg.setVisibility(View.VISIBLE);
            ImageView[] images = new ImageView[3];
            images[0] = (ImageView) convertView.findViewById(R.id.iv1);
            images[1] = (ImageView) convertView.findViewById(R.id.iv2);
            images[2] = (ImageView) convertView.findViewById(R.id.iv3);

            // Stops at the shorter of the picture list and the three slots: five pictures fill all
            // three slots, and one picture loads only iv1.
            for (int i = 0; i < pics.size() && i < images.length; i++) {
                images[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().loadImage2(pics.get(i), images[i]);
                // The listener gets the whole picture list with this index, so the viewer receives
                // every picture and not only the three shown.
                images[i].setOnClickListener(ProcessImageClickListener.create(this, pics, i));
            }
        } else {
            ivsVg.setVisibility(View.GONE);
        }

        return convertView;
    }




    void showImages(List<String> items, int position, View view) {
        // Copies the list into an array for Navigator.startViewImageArray, which takes a title,
        // the URLs and the index to open on.
        String[] items2 = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            items2[i] = items.get(i);
        }
        Navigator.startViewImageArray(context,
                context.getResources().getString(R.string.text_view_image),
                items2,
                position, true);

    }
}
