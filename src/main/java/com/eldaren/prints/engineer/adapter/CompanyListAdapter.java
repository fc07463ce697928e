/*
 * Shows a list of CompanyModel entries, each as an icon and a name. setCompanies replaces the
 * backing list and triggers a redraw. getCount and getItem treat a missing list as empty. getView
 * reuses inflated rows through the CompanyItemHolder stored in each row's tag.
 */
package com.eldaren.prints.engineer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.CompanyModel;

import java.util.List;

public class CompanyListAdapter extends BaseAdapter {
    private Context context;
    private List<CompanyModel> companies;

    public CompanyListAdapter(Context context, List<CompanyModel> companies) {
        this.context = context;
        this.companies = companies;
    }

    public void setCompanies(List<CompanyModel> companies) {
        this.companies = companies;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return companies != null ? companies.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (companies != null ? companies.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompanyItemHolder holder;
        // The holder is created and attached only on first inflation; recycled rows take it back
        // from the tag, so the layout lookups run once per row view.
        if (convertView == null) {
            holder = new CompanyItemHolder(this);
            convertView = View.inflate(context, R.layout.view_company_list_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.company_icon_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.company_name_tv);

            convertView.setTag(holder);
        } else {
            holder = (CompanyItemHolder) convertView.getTag();
        }

        // getView reads the list directly; the AdapterView only asks for positions below getCount.
        CompanyModel model = companies.get(position);

        String icon = null;

        ImageLoader.getInstance().loadAvatar(icon, holder.iconView, R.mipmap
                .icon_default_company, R.mipmap.icon_default_company, true);

        String company = model.getName();
        // A missing name becomes an empty string, so a recycled row never keeps the previous
        // company's name.
        if (company == null) {
            company = "";
        }
        holder.nameView.setText(company);


        return convertView;
    }
}
