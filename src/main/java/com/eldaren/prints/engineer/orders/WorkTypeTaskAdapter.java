/*
 * Adapter for WorkTypeTaskModel rows showing type, customer, description, update time and task id.
 * Clicking a row goes through WorkTypeTaskClickListener to openTaskDetail, which starts a detail
 * screen for a result with request code 222. The screen depends on mode: 0 opens
 * OrderInfoActivity, and any other value, including the default -1, opens WorkInfoActivity.
 */
package com.eldaren.prints.engineer.orders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.workbench.WorkTypeTaskModel;
import com.eldaren.prints.engineer.ui.create_order.OrderInfoActivity;
import com.eldaren.prints.engineer.ui.create_work.WorkInfoActivity;

import java.util.List;

public class WorkTypeTaskAdapter extends BaseAdapter {
    private List<WorkTypeTaskModel> tasks;
    private Context context;


    private int mode = -1;  // 0普通工单 1工作量

    public WorkTypeTaskAdapter(Context context, List<WorkTypeTaskModel> taskModels) {
        this.context = context;
        this.tasks = taskModels;
    }

    /**
     * Both branches pass only the task id as key_id and cast context to Activity, so the adapter
     * must be built with an Activity.
     */
    final void openTaskDetail(WorkTypeTaskModel task, View container) {
        if (0 == mode) {
            Intent intent = new Intent(context, OrderInfoActivity.class);
            intent.putExtra("key_id", task.getTask_id());
            ((Activity) context).startActivityForResult(intent, 222);
        }else {
            Intent intent = new Intent(context, WorkInfoActivity.class);
            intent.putExtra("key_id", task.getTask_id());
            ((Activity) context).startActivityForResult(intent, 222);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The list is kept by reference; the refresh call makes visible rows rebind.
     */
    public void setTasks(List<WorkTypeTaskModel> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == tasks ? 0 : tasks.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null check; getCount returns 0 for a null list.
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkTypeTaskViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_work_type_task_item, null);
            holder = new WorkTypeTaskViewHolder(this);
            holder.container = convertView.findViewById(R.id.item_vg);
            holder.serviceType = (TextView) convertView.findViewById(R.id.service_type);
            holder.customerName = (TextView) convertView.findViewById(R.id.cname);
            holder.description = (TextView) convertView.findViewById(R.id.desc);
            holder.orderTime = (TextView) convertView.findViewById(R.id.order_time);
            holder.orderNumber = (TextView) convertView.findViewById(R.id.id_tv_order_num);
            convertView.setTag(holder);
        } else {
            holder = (WorkTypeTaskViewHolder) convertView.getTag();
        }
        // 设置数据

        WorkTypeTaskModel task = tasks.get(position);
        // A fresh listener on every bind keeps recycled rows pointing at the task they now show.
        holder.container.setOnClickListener(WorkTypeTaskClickListener.create(this, task));
        holder.serviceType.setText(task.getTask_type());
        holder.customerName.setText(task.getTask_Customer());
        holder.description.setText(task.getTask_desc());
        holder.orderTime.setText(task.getStatus_update_time());
        // The numeric id is converted to a string; passing the int itself would be taken as a
        // resource id by setText.
        holder.orderNumber.setText(String.valueOf(task.getTask_id()));

        return convertView;
    }
}
