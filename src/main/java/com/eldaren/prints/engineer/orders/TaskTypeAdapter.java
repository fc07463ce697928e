package com.eldaren.prints.engineer.orders;

import com.chad.library.adapter.base.b;
import com.chad.library.adapter.base.k;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.workbench.TaskTypeModel;

import java.util.List;

/**
 * Lists task types by icon and title.
 */
public class TaskTypeAdapter extends b<TaskTypeModel> {

    public TaskTypeAdapter(List<TaskTypeModel> data) {
        super(R.layout.view_work_type_manager_item, data);
    }

    @Override
    protected void a(k helper, TaskTypeModel item) {
        // Type 0 gets the ordinary icon. Every other value, including unknown ones, gets the
        // custom icon.
        if (item.getType() == 0) {
            helper.b(R.id.avatar_iv, R.mipmap.icon_ordinary);
        } else {
            helper.b(R.id.avatar_iv, R.mipmap.icon_custom);
        }
        helper.a(R.id.name_tv, item.getTask_type_title());
    }
}
