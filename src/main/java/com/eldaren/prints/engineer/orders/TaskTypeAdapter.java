/*
 * Shows each task type with its title and an icon: type 0 gets the ordinary icon and every other
 * type gets the custom one.
 */
package com.eldaren.prints.engineer.orders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.workbench.TaskTypeModel;

import java.util.List;

public class TaskTypeAdapter extends BaseQuickAdapter<TaskTypeModel> {

    public TaskTypeAdapter(List<TaskTypeModel> data) {
        // Every row uses this one layout, so no view types are registered.
        super(R.layout.view_work_type_manager_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskTypeModel item) {
        if (item.getType() == 0) {
            helper.setImageResource(R.id.avatar_iv, R.mipmap.icon_ordinary);
        } else {
            helper.setImageResource(R.id.avatar_iv, R.mipmap.icon_custom);
        }
        helper.setText(R.id.name_tv, item.getTask_type_title());
    }
}
