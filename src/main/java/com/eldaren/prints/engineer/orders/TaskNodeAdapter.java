package com.eldaren.prints.engineer.orders;

import android.support.v7.widget.eb;

import com.chad.library.adapter.base.a_2;
import com.chad.library.adapter.base.f;
import com.chad.library.adapter.base.k;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.workbench.TaskNodeModel;
import com.eldaren.prints.engineer.util.DensityUtils;

import java.util.List;

/**
 * Rows use the none, normal or done layout.
 */
public class TaskNodeAdapter extends a_2<TaskNodeModel> {

    // 1：编辑模式，显示删除和编辑按钮
    private int mode;

    public TaskNodeAdapter(List<TaskNodeModel> data) {
        super(data);
        b(-1, R.layout.view_task_node_none_item);
        b(0, R.layout.view_task_node_normal_item);
        b(1, R.layout.view_task_node_done_item);
    }

    /**
     * Takes effect only when rows are next bound; this does not refresh the list itself.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void a(k helper, TaskNodeModel item) {
        switch (helper.i()) {
            case 0:
                // Only mode 1 touches the delete and edit controls; in other modes they stay as
                // the layout has them.
                if (1 == mode) {
                    helper.b(R.id.iv_task_node_normal_item_del, true).
                            a(R.id.iv_task_node_normal_item_del, new f(this));
                    helper.b(R.id.iv_task_node_normal_item_edit, true).
                            a(R.id.iv_task_node_normal_item_edit, new f(this));
                }
                helper.a(R.id.tv_task_node_normal_item_title, item.getNodeName())
                        .a(R.id.tv_task_node_num, String.valueOf(item.getNum()));
                break;
            case 1:
                int nodeCount = a();
                // With 4 or fewer nodes the height drops 85dp per extra node: 2 gives 255dp, 3
                // gives 170dp, 4 gives 85dp. Any other count of 4 or less leaves it 0.
                if (nodeCount <= 4) {
                    int imageHeight = 0;
                    switch (nodeCount) {
                        case 2:
                            imageHeight = DensityUtils.dpToPx(b_4, 255f);
                            break;
                        case 3:
                            imageHeight = DensityUtils.dpToPx(b_4, 170f);
                            break;
                        case 4:
                            imageHeight = DensityUtils.dpToPx(b_4, 85f);
                            break;
                    }
                    helper.c(R.id.frame_task_node_done_item).setLayoutParams(new eb(-1, imageHeight));
                } else {
                    helper.c(R.id.frame_task_node_done_item).setLayoutParams(new eb(-1, -2));
                }
                break;
        }
    }

}
