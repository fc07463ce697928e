/*
 * Binds TaskNodeModel entries in a recycler list with three layouts chosen by item type: -1 uses
 * the none layout and binds nothing, 0 is a normal node and 1 is a done node. Normal nodes show
 * their name and number, and in mode 1 also show delete and edit buttons. A done node's height
 * depends on the adapter's item count and shrinks as the count rises to four.
 */
package com.eldaren.prints.engineer.orders;

import android.util.TypedValue;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.workbench.TaskNodeModel;
import com.eldaren.prints.engineer.util.ScreenUtils;

import java.util.List;

public class TaskNodeAdapter extends BaseMultiItemQuickAdapter<TaskNodeModel> {

    // 1：编辑模式，显示删除和编辑按钮
    private int mode;

    public TaskNodeAdapter(List<TaskNodeModel> data) {
        super(data);
        addItemType(-1, R.layout.view_task_node_none_item);
        addItemType(0, R.layout.view_task_node_normal_item);
        addItemType(1, R.layout.view_task_node_done_item);
    }

    /**
     * Does not refresh the list, so visible rows pick up the new mode only when they are bound
     * again.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskNodeModel item) {
        switch (helper.getItemViewType()) {
            case 0:
                // Both buttons get the library's child click listener, so taps reach the adapter's
                // item child click handling.
                if (1 == mode) {
                    helper.setVisible(R.id.iv_task_node_normal_item_del, true).
                            setOnClickListener(R.id.iv_task_node_normal_item_del, new OnItemChildClickListener());
                    helper.setVisible(R.id.iv_task_node_normal_item_edit, true).
                            setOnClickListener(R.id.iv_task_node_normal_item_edit, new OnItemChildClickListener());
                }
                helper.setText(R.id.tv_task_node_normal_item_title, item.getNodeName())
                        .setText(R.id.tv_task_node_num, String.valueOf(item.getNum()));
                break;
            case 1:
                // The height is (5 - count) x 85 dp: 2 items give 255 dp, 3 give 170 dp and 4 give
                // 85 dp, while a count of 1 keeps the initial 0.
                int nodeCount = getItemCount();
                if (nodeCount <= 4) {
                    int imageHeight = 0;
                    switch (nodeCount) {
                        case 2:
                            imageHeight = ScreenUtils.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 255f);
                            break;
                        case 3:
                            imageHeight = ScreenUtils.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 170f);
                            break;
                        case 4:
                            imageHeight = ScreenUtils.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 85f);
                            break;
                    }
                    // -1 is MATCH_PARENT for the width; above four items the height switches to
                    // -2, WRAP_CONTENT.
                    helper.getView(R.id.frame_task_node_done_item).setLayoutParams(new RecyclerView.LayoutParams(-1, imageHeight));
                } else {
                    helper.getView(R.id.frame_task_node_done_item).setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                }
                break;
        }
    }

}
