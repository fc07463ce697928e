/*
 * Binds TaskStatusModel items into rows of view_work_type_list_item_new, showing a count and a
 * title in matching colours. Status 0 uses pendingColor and any other status uses doneColor. In
 * mode 2 that choice is overridden by the item's own hex colour, or, when that cannot be parsed,
 * by a fixed colour picked from the row position.
 */
package com.eldaren.prints.engineer.orders;

import android.graphics.Color;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.workbench.TaskStatusModel;

import java.util.List;

public class TaskStatusAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<TaskStatusModel> {

    private int pendingColor = Color.parseColor("#ff8e33");
    private int doneColor = Color.parseColor("#43cb83");

    /**
     * Starts at 0; only the value 2 changes how rows are coloured.
     */
    private int mode;

    public TaskStatusAdapter(List<TaskStatusModel> data) {
        super(R.layout.view_work_type_list_item_new, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, TaskStatusModel item) {
        if (0 == item.getStatus()) {
            helper.setTextColor(R.id.tv_num, pendingColor);
            helper.setTextColor(R.id.tv_name, pendingColor);
        } else {
            helper.setTextColor(R.id.tv_num, doneColor);
            helper.setTextColor(R.id.tv_name, doneColor);
        }

        if (mode == 2) {
            int taskStatusColor;
            try {
                // The item colour is hex without the leading #. For example, "43CB83" parses to
                // 0xFF43CB83. A null colour becomes "#null", which makes parseColor throw and
                // sends control to the fallback below.
                taskStatusColor = Color.parseColor("#" + item.getColour());
            } catch (Exception e) {
                // Rows at position 6 and beyond keep this default, since the switch covers only
                // positions 0 to 5.
                taskStatusColor = 0xFF333333;
                switch (helper.getLayoutPosition()) {
                    case 0:
                        taskStatusColor = Color.parseColor("#73BBFF");
                        break;
                    case 1:
                        taskStatusColor = Color.parseColor("#469BEA");
                        break;
                    case 2:
                        taskStatusColor = Color.parseColor("#137CDD");
                        break;
                    case 3:
                        taskStatusColor = Color.parseColor("#0065C2");
                        break;
                    case 4:
                        taskStatusColor = Color.parseColor("#43CB83");
                        break;
                    case 5:
                        taskStatusColor = Color.parseColor("#F66060");
                        break;
                }
            }
            helper.setTextColor(R.id.tv_num, taskStatusColor);
            helper.setTextColor(R.id.tv_name, taskStatusColor);
        }
        // Text is set after the colours, with the count converted to a string.
        helper.setText(R.id.tv_num, String.valueOf(item.getNum())).setText(R.id.tv_name, item.getTask_status_title());
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
