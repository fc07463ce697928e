/*
 * Adapter over a raw list of TaskTypeModel for task-type rows that show a title and a count. Only
 * display mode 3 binds data; in other modes getView returns the row without filling it. A zero
 * count is coloured prints_theme_gray and any other count prints_theme_orange. Task type -1 is
 * recoloured prints_red and opens the list screen through TaskTypeListClickListener. Every other
 * type opens the grid screen through openTaskType. Setters store the pigeonhole, factory and
 * company values that these launches read at click time.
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
import com.eldaren.prints.engineer.models.workbench.TaskTypeModel;
import com.eldaren.prints.engineer.ui.workbench.WorkTypeGridActivity;

import java.util.List;

public class WorkTypeAdapter extends BaseAdapter {
    private int pigeonhole;
    /**
     * Package-visible so TaskTypeListClickListener can start activities from it. Both launch paths
     * cast it to Activity.
     */
    Context context;
    /**
     * Items are cast to TaskTypeModel when bound, so the list must hold only that type.
     */
    private List taskTypes;
    private int displayMode;

    int entryType; // 入口类型，为2时向下传递工厂和公司信息

    /**
     * Package-visible so TaskTypeListClickListener can copy these into its Intent. They are sent
     * only when entryType is 2.
     */
    int factoryId;
    int factoryIsTemp;
    String companyName;
    int companyId;

    public WorkTypeAdapter(Context context, int displayMode) {
        this.context = context;
        this.displayMode = displayMode;
    }

    @Override
    public int getCount() {
        return null == taskTypes ? 0 : taskTypes.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null check; getCount returns 0 for a null list, so a list view does not ask for
        // positions then.
        return taskTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskTypeViewHolder holder;
        // A new row is inflated and its views looked up once; recycled rows reuse the holder from
        // the tag.
        if (convertView == null) {
            holder = new TaskTypeViewHolder(this);
            convertView = View.inflate(context, R.layout.view_work_type_list_item_new, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.numText = (TextView) convertView.findViewById(R.id.tv_num);
            holder.container = convertView.findViewById(R.id.vp_item);
            convertView.setTag(holder);
        } else {
            holder = (TaskTypeViewHolder) convertView.getTag();
        }
        if (displayMode == 3) { // 只处理任务分类
            TaskTypeModel typeModel = (TaskTypeModel) taskTypes.get(position);
            holder.nameText.setText(typeModel.getTask_type_title());
            holder.numText.setText(String.valueOf(typeModel.getNum()));
            if (0 == typeModel.getNum()) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.prints_theme_gray));
                holder.numText.setTextColor(context.getResources().getColor(R.color.prints_theme_gray));
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.prints_theme_orange));
                holder.numText.setTextColor(context.getResources().getColor(R.color.prints_theme_orange));
            }

            // Applied after the count colours, so type -1 is always shown in prints_red, whatever
            // its count.
            if (typeModel.getTask_type() == -1){
                holder.nameText.setTextColor(context.getResources().getColor(R.color.prints_red));
                holder.numText.setTextColor(context.getResources().getColor(R.color.prints_red));
                // A new listener is set on every bind, so a recycled row always opens the task
                // type it now shows.
                holder.container.setOnClickListener(new TaskTypeListClickListener(this, typeModel));
            }else {
                holder.container.setOnClickListener(TaskTypeClickListener.create(this, typeModel));
            }
         }
        return convertView;
    }

    public void setTaskTypes(List taskTypes) {
        // The list is kept by reference, and notifyDataSetChanged makes the list view rebind its
        // rows.
        this.taskTypes = taskTypes;
        notifyDataSetChanged();
    }

    public void setPigeonhole(int pigeonhole) {
        this.pigeonhole = pigeonhole;
    }

    public void setFactoryInfo(int entryType, int factoryId, int factoryIsTemp) {
        this.entryType = entryType;
        this.factoryId = factoryId;
        this.factoryIsTemp = factoryIsTemp;
    }

    public void setCompanyInfo(int companyId, String companyName) {
        this.companyId = companyId;
        this.companyName = companyName;
    }

    private int sourceType;

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Opens WorkTypeGridActivity for result with request code 222. key_is_create is true only when
     * the task type's type is 1; for example, type 0 sends false. Pigeonhole comes from
     * setPigeonhole and is 0 if that was never called.
     */
    void openTaskType(TaskTypeModel taskType, View container) {
        Intent intent = new Intent(context, WorkTypeGridActivity.class);
        intent.putExtra("key_type", 4);
        intent.putExtra("key_task_type", taskType.getTask_type());
        intent.putExtra("key_task_name", taskType.getTask_type_title());
        intent.putExtra("key_pigeonhole", pigeonhole);
        intent.putExtra("key_is_create", taskType.getType() == 1);
        if (entryType == 2) {
            intent.putExtra("key_entry_type", 2);
            intent.putExtra("key_factory_id", factoryId);
            intent.putExtra("key_factory_is_temp", factoryIsTemp);
            intent.putExtra("key_company_name", companyName);
            intent.putExtra("key_company_id", companyId);
        } else {
            intent.putExtra("key_entry_type", 1);
        }
        ((Activity) context).startActivityForResult(intent, 222);
    }
}
