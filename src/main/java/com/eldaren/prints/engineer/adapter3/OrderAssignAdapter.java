/*
 * Lists OrderInfoAssign engineer entries, each with an avatar, name, a status tag and phone and
 * message icons. getView attaches AssignCallListener and AssignChatListener, which call back into
 * callEngineer and contactEngineer. Both methods cast the context to Activity, so the adapter must
 * be built with an Activity context.
 */
package com.eldaren.prints.engineer.adapter3;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.create_order.OrderInfoAssign;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

public class OrderAssignAdapter
    extends BaseAdapter
{
    private Context context;
    private List<OrderInfoAssign.EngineerListBean> engineers;

    public OrderAssignAdapter(Context context, List<OrderInfoAssign.EngineerListBean> engineers)
    {
        this.context = context;
        this.engineers = engineers;
    }

    void contactEngineer(OrderInfoAssign.EngineerListBean engineer, View v)
    {
        // A uid of 0 does nothing. Otherwise the uid is compared with the current user from the
        // local database, so users get a toast instead of a chat with themselves.
        if (engineer.getUid() != 0)
        {
            PrintsDatabaseHelper helper = PrintsDatabaseHelper.getInstance();
            UserModel user = helper.getUserInfoDao().getCurrentUser();
            if (engineer.getUid() == user.getUid())
            {
                ToastUtils.showToast(context.getString(R.string.text_order_nomsg_tome));
            }
            else
            {
                Navigator.openRecvInfoChatHalf((Activity) context, engineer.getUid(), 0, 0, 0, engineer.getName());
            }
        }
    }

    final void callEngineer(OrderInfoAssign.EngineerListBean engineer, View v)
    {
        // The engineer's name and phone go to PhoneUtils.callPhone, with the context used as the
        // Activity.
        PhoneUtils.callPhone((Activity) context, engineer.getName(), engineer.getPhone());
    }

    /**
     * Wraps the shared ImageLoader call used for every row's avatar.
     */
    protected void loadAvatar(String url, ImageView imageView)
    {
        ImageLoader.getInstance().loadAvatar(url, imageView,
            R.mipmap.icon_default_user_avatar,
            R.mipmap.icon_default_user_avatar, true);
    }

    public void setEngineers(List<OrderInfoAssign.EngineerListBean> engineers)
    {
        this.engineers = engineers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return engineers == null ? 0 : engineers.size();
    }

    @Override
    public Object getItem(int position)
    {
        return engineers.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call and convertView is ignored, so no row is recycled
        // and every listener is attached afresh.
        convertView = View.inflate(context, R.layout.view_order_assign_item, null);
        ImageView iconImageView = (ImageView) convertView.findViewById(R.id.icon);
        TextView nameTextView = (TextView) convertView.findViewById(R.id.name);
        TextView statusTextView = (TextView) convertView.findViewById(R.id.status);
        ImageView phoneImage = (ImageView) convertView.findViewById(R.id.phone);
        ImageView msgImage = (ImageView) convertView.findViewById(R.id.msg);

        OrderInfoAssign.EngineerListBean data = engineers.get(position);
        loadAvatar(data.getAv(), iconImageView);

        nameTextView.setText(data.getName());

        // Status tags: 2 shows the red status1 text, 3 shows the orange status2 text, and any
        // other value hides the tag.
        int status = data.getStatus();
        if (status == 2)
        {
            statusTextView.setVisibility(View.VISIBLE);
            statusTextView.setText(R.string.text_order_item3_status1);
            statusTextView.setTextColor(context.getResources().getColor(R.color.prints_red));
            statusTextView.setBackgroundResource(R.drawable.bg_tag_red_hollow);
        }
        else if (status == 3)
        {
            statusTextView.setVisibility(View.VISIBLE);
            statusTextView.setText(R.string.text_order_item3_status2);
            statusTextView.setTextColor(context.getResources().getColor(R.color.prints_theme_orange));
            statusTextView.setBackgroundResource(R.drawable.bg_tag_orange_hollow);
        }
        else
        {
            statusTextView.setVisibility(View.GONE);
        }

        // The phone icon shows for status 4 and above except 8, so 5 shows it while 3 and 8 hide
        // it. Its listener is set only when it is visible.
        if (status >= 4 && status != 8)
        {
            phoneImage.setVisibility(View.VISIBLE);
            phoneImage.setOnClickListener(AssignCallListener.create(this, data));
        }
        else
        {
            phoneImage.setVisibility(View.GONE);
        }

        // The message icon is wired for every status; contactEngineer itself skips uid 0 and the
        // current user.
        msgImage.setOnClickListener(AssignChatListener.create(this, data));

        return convertView;
    }
}
