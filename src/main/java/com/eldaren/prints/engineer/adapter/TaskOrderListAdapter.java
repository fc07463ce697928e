/*
 * List adapter that renders each WorkNewModel as a task-order row showing the task number, status,
 * reservation time fields and sponsor company. Views are found once in a TaskOrderViewHolder, kept
 * as the row's tag and refilled on every bind. The type field picks the label set: 0 shows the
 * reporter name with report-time labels, and any other value shows the service type name with
 * booking-time labels. setOrders swaps the list and triggers a redraw.
 */
package com.eldaren.prints.engineer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.WorkNewModel;

import java.util.ArrayList;

public class TaskOrderListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<WorkNewModel> orders;

    public TaskOrderListAdapter(Activity activity, ArrayList<WorkNewModel> orders){
        this.activity = activity;
        this.orders = orders;
    }

    /**
     * Stores the given list reference as is and notifies, so the ListView rebinds the visible
     * rows.
     */
    public void setOrders(ArrayList<WorkNewModel> orders){
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return orders != null ? orders.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null){
            // Inflating against the parent with attachToRoot false gives the root the parent's
            // layout params without adding it to the parent here.
            view = LayoutInflater.from(activity).inflate(R.layout.view_task_order_list_item,viewGroup,false);
            view.setTag(new TaskOrderViewHolder(this,view));
        }
        TaskOrderViewHolder taskOrderViewHolder = (TaskOrderViewHolder) view.getTag();
        // The task number is inserted into a formatted string resource rather than shown bare.
        taskOrderViewHolder.taskIdView.setText(activity.getString(R.string.text_working_serve_detail_task_id,orders.get(i).getTask_numner()));
        taskOrderViewHolder.statusView.setText(orders.get(i).getStatus());
        taskOrderViewHolder.timeView.setText(orders.get(i).getRes_time());
        taskOrderViewHolder.ampmView.setText(orders.get(i).getRes_ampm());
        taskOrderViewHolder.dateView.setText(orders.get(i).getRes_date());
        taskOrderViewHolder.companyNameView.setText(orders.get(i).getSponsor_factory_name());
        taskOrderViewHolder.companyAddrView.setText(orders.get(i).getSponsor_addr());

        // Both branches set all three views, because a recycled row may still carry the other
        // type's text.
        if (orders.get(i).getType() == 0) {
            taskOrderViewHolder.typeTitleView.setText(R.string.text_working_serve_trouble_reporter);
            taskOrderViewHolder.typeView.setText(orders.get(i).getSponsor_name());
            taskOrderViewHolder.timeTitleView.setText(R.string.text_working_serve_detail_report_time);
        } else {
            taskOrderViewHolder.typeTitleView.setText(R.string.text_working_serve_detail_server_type);
            taskOrderViewHolder.typeView.setText(orders.get(i).getSvr_type_name());
            taskOrderViewHolder.timeTitleView.setText(R.string.text_working_serve_detail_booking_time);
        }
        return view;
    }
}
