/*
 * Binds a list of CashFlowModel records to list rows, each showing the type description, the
 * timestamp and a signed, formatted amount. setCashFlows swaps the list and triggers a redraw, and
 * a null list counts as zero rows. getView inflates a row only when no recycled row is given. It
 * caches the row's views in a CashFlowViewHolder stored as the view tag and refills them on every
 * reuse.
 */
package com.eldaren.prints.engineer.adapter.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.company_account.CashFlowModel;
import com.eldaren.prints.engineer.util.StringFormatter;

import java.util.List;

/**
 * 用途：预存账户cash流水列表
 */
public class CashFlowAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and to resolve the amount format string.
     */
    private Context context;
    private List<CashFlowModel> cashFlows;


    public CashFlowAdapter(Context context, List<CashFlowModel> cashFlows) {
        this.context = context;
        this.cashFlows = cashFlows;
    }

    public void setCashFlows(List<CashFlowModel> cashFlows) {
        this.cashFlows = cashFlows;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.cashFlows != null ? this.cashFlows.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.cashFlows != null ? this.cashFlows.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CashFlowViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once; later calls reach them through the tag.
        if (convertView == null) {
            viewHolder = new CashFlowViewHolder(this);
            convertView = View.inflate(this.context, R.layout.view_prepayment_list_item, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.cash_flow_title_tv);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.cash_flow_time_tv);
            viewHolder.confirmView = (TextView) convertView.findViewById(R.id.is_confirm_tv);
            viewHolder.cashView = (TextView) convertView.findViewById(R.id.cash_flow_cash_tv);
            viewHolder.stateView = (TextView) convertView.findViewById(R.id.cash_flow_state_tv);
            viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.item_arrow_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CashFlowViewHolder) convertView.getTag();
        }

        // No null check here: getCount returns 0 for a null list, so the widget never asks for a
        // position then.
        CashFlowModel cashFlow = this.cashFlows.get(position);

        // 类型描述文字
        viewHolder.titleView.setText(cashFlow.getTypedesc() == null ? "" : cashFlow.getTypedesc());

        // 流水时间
        viewHolder.timeView.setText(cashFlow.getTs() == null ? "" : cashFlow.getTs());

        // The confirm label is hidden, the state label shown and the arrow hidden on every bind,
        // so a recycled row never keeps another row's visibility.
        viewHolder.confirmView.setVisibility(View.GONE);

        // 金额
        String cash = StringFormatter.formatMoney(cashFlow.getCash());
        String cashStr;
        // Type 0 puts "+" and type 1 puts "-" in front of the formatted amount before it goes into
        // the format string, and any other type leaves it unsigned. For example, type 1 passes "-"
        // plus the formatMoney result as the argument to text_cc_cash_format.
        switch (cashFlow.getType()) {
            case 0:
            //增加
                cash = "+" + cash;
                break;
            case 1:
            //减少
                cash = "-" + cash;
                break;
        }
        cashStr = this.context.getString(R.string.text_cc_cash_format, cash);
        viewHolder.cashView.setText(cashStr);

        viewHolder.stateView.setVisibility(View.VISIBLE);
        viewHolder.arrowView.setVisibility(View.GONE);
        return convertView;
    }

}
