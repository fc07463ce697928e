/*
 * Feeds a list widget with company rows, each showing a company name next to an icon, with a
 * divider line below. A row is inflated against its parent without being attached, and its child
 * lookups happen once inside a CompanyHolder kept as the row's tag. The divider is hidden on the
 * last row and shown on every other row. It is set on each call, so recycled rows stay correct. A
 * null list gives zero rows.
 */
package com.eldaren.prints.engineer.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.CompanyModel;

import java.util.List;

public class CompanyAdapter extends BaseAdapter {
    private Context context;
    private List<CompanyModel> companies;

    public CompanyAdapter(List<CompanyModel> companies, Context context) {
        this.companies = companies;
        this.context = context;
    }

    public void setCompanies(List<CompanyModel> companies) {
        this.companies = companies;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return companies != null ? this.companies.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return this.companies.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CompanyHolder holder;
        if (view == null) {
            // Passing the parent with false applies the layout's own size parameters and leaves
            // attaching the row to the list widget.
            view = LayoutInflater.from(context).inflate(R.layout.view_customer_search_item, viewGroup, false);
            holder = new CompanyHolder(this, view);
            view.setTag(holder);
        }
        // The holder is read from the tag in both cases, so a fresh row gets the holder that was
        // just stored.
        holder = (CompanyHolder) view.getTag();
        CompanyModel companyModel = this.companies.get(i);
        // no icon address, so the default enterprise icon is shown
        String avIcon = "";
        ImageLoader.getInstance().loadAvatar(avIcon, holder.icon, R.mipmap.icon_enterprise, R.mipmap.icon_enterprise, true);
        holder.nameView.setText(companyModel.getName());
        // Example: with three companies, only position 2 hides its divider.
        if(i == this.companies.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return view;
    }


}
