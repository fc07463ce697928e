/*
 * Fills a fixed three-row menu for group chats, products and business connections from one
 * CompanyInfoModel, each row with its count and icon. setCompanyInfo swaps the model and redraws,
 * putting an empty model in place of null so getView can always read the counts.
 */
package com.eldaren.prints.engineer.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.company_home.CompanyInfoModel;

public class CompanyInfoAdapter extends BaseAdapter {

    private Context context;
    private CompanyInfoModel companyInfo;


    public CompanyInfoAdapter(Context context) {
        this.context = context;
        // Starts with an empty model so rows can be drawn before any data arrives.
        this.companyInfo = new CompanyInfoModel();
    }

    public void setCompanyInfo(CompanyInfoModel companyInfo) {
        this.companyInfo = companyInfo;
        if(this.companyInfo == null) {
            this.companyInfo = new CompanyInfoModel();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is fixed, and positions 0 to 2 map to the three cases in getView.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // Every position returns the same model; rows differ only in which count getView reads.
        return this.companyInfo;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no holder is
        // involved.
        convertView = View.inflate(this.context, R.layout.view_app_frg_item, null);

        TextView titleView = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_icon);

        // Position 0 reads getCommunity_num, 1 reads getProduct_num and 2 reads getDocking_num.
        // Each number is turned into a string and placed into its own format resource.
        switch (position) {
            case 0:
                // 群聊
                String groupNum = String.valueOf(this.companyInfo.getCommunity_num());
                titleView.setText(this.context.getString(R.string.text_group_communication, groupNum));
                iconView.setImageResource(R.drawable.icon_home_community_selector);
                break;

            case 1:
                // 产品
                String productNum = String.valueOf(this.companyInfo.getProduct_num());
                titleView.setText(this.context.getString(R.string.text_product_about, productNum));
                iconView.setImageResource(R.drawable.icon_home_product_selector);
                break;

            case 2:
                // 商务对接
                String connectNum = String.valueOf(this.companyInfo.getDocking_num());
                titleView.setText(this.context.getString(R.string.text_business_connect, connectNum));
                iconView.setImageResource(R.drawable.icon_home_group_selector);
                break;

        }

        return convertView;
    }
}
