/*
 * Click handler for a settlement row's message icon; it keeps the adapter and the row's bean
 * captured at bind time, and on click asks the adapter to open a chat with that bean's user, where
 * the adapter checks the uid.
 */
package com.eldaren.prints.engineer.adapter3;

import android.view.View;

import com.eldaren.prints.engineer.models.create_order.OrderSettlementModel;

final class SettlementItemClickListener implements View.OnClickListener {
    private final OrderSettlementAdapter adapter;
    private final OrderSettlementModel.PaperListBean bean;

    private SettlementItemClickListener(OrderSettlementAdapter adapter, OrderSettlementModel.PaperListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public static View.OnClickListener create(OrderSettlementAdapter adapter, OrderSettlementModel.PaperListBean bean) {
        return new SettlementItemClickListener(adapter, bean);
    }

    @Override
    public void onClick(View v) {
         adapter.openChat(bean, v);
    }
}
