/*
 * Shows a list of InComeFlowModel records as rows with the type description, the timestamp and a
 * signed amount. setIncomeFlows swaps the list and redraws, and a null list counts as zero rows.
 * getView inflates a row once and caches its views in an InComeFlowViewHolder tag. It refills the
 * title, time and amount on every reuse.
 */
package com.eldaren.prints.engineer.adapter.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.company_account.InComeFlowModel;
import com.eldaren.prints.engineer.util.StringFormatter;

import java.util.List;

public class InComeFlowAdapter extends BaseAdapter {

    private Context context;

    private List<InComeFlowModel> incomeFlows;


    public InComeFlowAdapter(Context context, List<InComeFlowModel> incomeFlows) {
        this.context = context;
        this.incomeFlows = incomeFlows;
    }

    public void setIncomeFlows(List<InComeFlowModel> incomeFlows) {
        this.incomeFlows = incomeFlows;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return this.incomeFlows != null ? this.incomeFlows.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.incomeFlows != null ? this.incomeFlows.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InComeFlowViewHolder viewHolder;
        // The state and arrow views are looked up and cached, but getView leaves them as the
        // layout defines them.
        if (convertView == null) {
            viewHolder = new InComeFlowViewHolder(this);
            convertView = View.inflate(this.context, R.layout.view_income_list_item, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.cash_flow_title_tv);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.cash_flow_time_tv);
            viewHolder.cashView = (TextView) convertView.findViewById(R.id.cash_flow_cash_tv);
            viewHolder.stateView = (TextView) convertView.findViewById(R.id.cash_flow_state_tv);
            viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.item_arrow_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InComeFlowViewHolder) convertView.getTag();
        }

        // No null check here; a null list yields a count of 0, so getView is not called for it.
        InComeFlowModel incomeFlow = this.incomeFlows.get(position);

        // 类型描述文字
        viewHolder.titleView.setText(incomeFlow.getTypedesc() == null ? "" : incomeFlow.getTypedesc());

        // 流水时间
        viewHolder.timeView.setText(incomeFlow.getTs() == null ? "" : incomeFlow.getTs());

        // 金额
        String cash = StringFormatter.formatMoney(incomeFlow.getCash());
        // The sign goes in front of the whole formatted string, not inside it. Type 0 gives "+"
        // followed by the text_cc_cash_format result, type 1 gives "-" followed by it, and any
        // other type shows no sign.
        String cashStr = this.context.getString(R.string.text_cc_cash_format, cash);
        switch (incomeFlow.getType()) {
            case 0:
                //增加
                cashStr = "+" + cashStr;
                break;
            case 1:
                //减少
                cashStr = "-" + cashStr;
                break;
        }

        viewHolder.cashView.setText(cashStr);

        return convertView;
    }
}
