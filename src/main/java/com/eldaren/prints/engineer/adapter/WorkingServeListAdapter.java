/*
 * List adapter that renders WorkingServeModel entries as service-request rows: requester avatar
 * and name, creation time, reservation number and time, and factory name and address. Row views
 * are looked up once into a WorkingServeViewHolder kept as the view's tag and refilled on every
 * bind. setServings swaps the backing list and notifies the list to redraw.
 */
package com.eldaren.prints.engineer.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.WorkingServeModel;

import java.util.ArrayList;

public class WorkingServeListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<WorkingServeModel> servings;
    private boolean compact;

    public WorkingServeListAdapter(Activity activity, ArrayList<WorkingServeModel> servings, boolean compact){
            this.activity = activity;
            this.servings = servings;
            this.compact = compact;
    }

    public void setServings(ArrayList<WorkingServeModel> servings){
        this.servings = servings;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return servings != null ? servings.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return servings != null ? servings.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WorkingServeViewHolder holder;
        if(view == null){
            holder = new WorkingServeViewHolder(this);
            view = View.inflate(activity, R.layout.view_working_report_list_item, null);
            holder.avatarView = (ImageView) view.findViewById(R.id.report_trouble_user_icon_iv);
            holder.nameView = (TextView) view.findViewById(R.id.report_trouble_user_name_tv);
            holder.timeView = (TextView) view.findViewById(R.id.report_trouble_time_tv);
            holder.taskIdView = (TextView) view.findViewById(R.id.working_serve_task_id_tv);
            holder.timeSlotView = (TextView) view.findViewById(R.id.working_serve_time_tv);
            holder.companyNameView = (TextView) view.findViewById(R.id.working_serve_companyname_tv);
            holder.addressView = (TextView) view.findViewById(R.id.working_serve_companyaddr_tv);
            view.setTag(holder);
        }else{
            holder = (WorkingServeViewHolder) view.getTag();
        }

        WorkingServeModel model = servings.get(i);
        // The default user avatar is passed for both drawable arguments.
        ImageLoader.getInstance().loadAvatar(model.getApp_av(), holder.avatarView,
                R.mipmap.icon_default_user_avatar,R.mipmap.icon_default_user_avatar,
                true);

        String name = model.getApp_name();
        // Null or empty names and times become "", so a recycled row's text is always overwritten.
        name = TextUtils.isEmpty(name) ? "" : name;
        holder.nameView.setText(name);

        String time = model.getCtime();
        time = TextUtils.isEmpty(time) ? "" : time;
        holder.timeView.setText(time);

        // String.valueOf turns the reservation number into text before it is shown.
        holder.taskIdView.setText(String.valueOf(model.getReservation_number()));
        // Unlike the name and time, the reservation time and the factory fields are set as
        // returned, with no empty-string fallback.
        holder.timeSlotView.setText(model.getRes_time());

        holder.addressView.setText(model.getFac_addr());
        holder.companyNameView.setText(model.getFac_name());
        return view;
    }
}
