/*
 * Advances an order one step per click by mapping the step given at construction to the next
 * status, which it passes to OrderInfoActivity.updateOrderStatus: 1 goes to 4, 4 to 5, 5 to 6, and
 * 6 to 7. For any other step value the click does nothing.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.view.View;

class OrderInfoStepClickListener implements View.OnClickListener {
    final OrderInfoActivity activity;
    private int step;

    public OrderInfoStepClickListener(OrderInfoActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void onClick(View view) {
        //切换到下一个状态
        switch (step) {
            case 1:
                activity.updateOrderStatus(4);
                break;
            case 4:
                activity.updateOrderStatus(5);
                break;
            case 5:
                activity.updateOrderStatus(6);
                break;
            case 6:
                activity.updateOrderStatus(7);
                break;
        }
    }

}
