/*
 * Looks up the ten TextViews of a task-order row once, at construction, so TaskOrderListAdapter
 * can refill them on each bind without calling findViewById again. The view passed in must come
 * from a layout that contains these ids; if an id is missing, its field stays null and the adapter
 * fails later when it sets text.
 */
package com.eldaren.prints.engineer.adapter;

import android.view.View;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

class TaskOrderViewHolder {
    final TaskOrderListAdapter adapter;
    TextView taskIdView;
    TextView statusView;
    TextView typeView;
    TextView timeView;
    TextView ampmView;
    TextView dateView;
    TextView companyNameView;
    TextView companyAddrView;
    TextView typeTitleView;
    TextView timeTitleView;

    public TaskOrderViewHolder(TaskOrderListAdapter adapter, View view){
        this.adapter = adapter;
        this.taskIdView = (TextView) view.findViewById(R.id.task_order_id_tv);
        this.statusView = (TextView) view.findViewById(R.id.task_order_status_tv);
        this.typeView = (TextView) view.findViewById(R.id.service_type_tv);
        this.timeView = (TextView) view.findViewById(R.id.service_time_tv);
        this.ampmView = (TextView) view.findViewById(R.id.service_ampm_tv);
        this.dateView = (TextView) view.findViewById(R.id.service_date_tv);
        this.companyNameView = (TextView) view.findViewById(R.id.company_name_tv);
        this.companyAddrView = (TextView) view.findViewById(R.id.company_address_tv);
        this.typeTitleView = (TextView) view.findViewById(R.id.service_type_title_tv);
        this.timeTitleView = (TextView) view.findViewById(R.id.service_time_title_tv);
    }
}
