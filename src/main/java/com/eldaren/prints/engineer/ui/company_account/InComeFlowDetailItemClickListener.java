/*
 * Routes item clicks on a list to InComeFlowDetailActivity.onVoucherClick, passing the string
 * array fixed at create time together with each click's arguments as received.
 */
package com.eldaren.prints.engineer.ui.company_account;

import android.view.View;
import android.widget.AdapterView;

final class InComeFlowDetailItemClickListener implements AdapterView.OnItemClickListener {

    private final InComeFlowDetailActivity activity;
    /**
     * Kept as the caller's own array reference, so later edits to it reach onVoucherClick on the
     * next click.
     */
    private final String[] items;

    private InComeFlowDetailItemClickListener(InComeFlowDetailActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    public static AdapterView.OnItemClickListener create(InComeFlowDetailActivity activity, String[] items) {
        return new InComeFlowDetailItemClickListener(activity, items);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onVoucherClick(items, parent, view, position, id);
    }
}
