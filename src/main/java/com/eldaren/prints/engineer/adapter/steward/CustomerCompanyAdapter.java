/*
 * Lists customer companies with an icon, a name and two status tags. The constructor or
 * setCompanies supplies the list. getView reuses each row's CustomerCompanyViewHolder, sets the
 * temporary tag from factory_is_temp, and sets the steward tag from exist_steward and steward.
 */
package com.eldaren.prints.engineer.adapter.steward;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.steward.CustomerCompanyModel;

import java.util.List;

public class CustomerCompanyAdapter extends BaseAdapter {

    private Context context;
    private List<CustomerCompanyModel> companies;

    public CustomerCompanyAdapter(List<CustomerCompanyModel> companies, Context context) {
        this.companies = companies;
        this.context = context;
    }

    public void setCompanies(List<CustomerCompanyModel> factoryList) {
        this.companies = factoryList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return companies != null ? companies.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but with attachToRoot false applies the parent's layout
            // params without adding the row. The holder finds its views once and is stored as the
            // tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_no_header_customer_company_list_item, parent, false);
            CustomerCompanyViewHolder holder = new CustomerCompanyViewHolder(this, convertView);
            convertView.setTag(holder);
        }
        CustomerCompanyViewHolder holder = (CustomerCompanyViewHolder) convertView.getTag();
        CustomerCompanyModel component = companies.get(position);
        ImageLoader.getInstance()
                .loadAvatar(component.getFac_av(), holder.icon, R.mipmap.icon_enterprise, R.mipmap.icon_enterprise, true);
        holder.name.setText(component.getFac_name());
        // Only a value of 1 shows the auto-add tag; both branches set visibility, so recycled rows
        // lose a stale tag.
        if (component.getFactory_is_temp() == 1) {
            holder.autoAddState.setVisibility(View.VISIBLE);
        } else {
            holder.autoAddState.setVisibility(View.GONE);
        }
        // exist_steward 0 is checked first, so such a company shows the red no-steward tag even if
        // steward is 1. Otherwise steward 1 shows the tag on the orange hollow background, and any
        // other value hides it.
        if (component.getExist_steward() == 0) {
            holder.stewardState.setText(R.string.text_no_steward);
            // Text, colour, background and visibility are all set in each branch because a
            // recycled row may carry the other style.
            holder.stewardState.setTextColor(Color.parseColor("#FF0000"));
            holder.stewardState.setBackgroundResource(R.drawable.bg_tag_red_hollow);
            holder.stewardState.setVisibility(View.VISIBLE);
        } else if (component.getSteward() == 1) {
            holder.stewardState.setText(R.string.text_steward);
            holder.stewardState.setTextColor(Color.parseColor("#ff7200"));
            holder.stewardState.setBackgroundResource(R.drawable.bg_tag_orange_hollow);
            holder.stewardState.setVisibility(View.VISIBLE);
        } else {
            holder.stewardState.setVisibility(View.GONE);
        }
        return convertView;
    }

}
