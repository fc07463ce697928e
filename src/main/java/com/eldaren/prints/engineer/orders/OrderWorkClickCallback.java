/*
 * Receives the model of a work row whose hide button was tapped.
 */
package com.eldaren.prints.engineer.orders;

import com.eldaren.prints.engineer.models.create_order.OrderWorkModel;

public interface OrderWorkClickCallback {

    void onOrderWorkClick(OrderWorkModel model);
}
