/*
 * Lists ProductModel entries; each row shows the product name, its introduction and a grid of its
 * pictures driven by a nested PictureAdapter. setProducts swaps the list and redraws, and a null
 * list counts as zero rows. Rows are recycled through a ProductIntroHolder tag. The grid's adapter
 * is created once per row view and then refilled with setPictures.
 */
package com.eldaren.prints.engineer.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.company_home.ProductModel;

import java.util.List;

public class ProductAdapter extends BaseAdapter {

    /**
     * Passed to a PictureAdapter only when a row's grid adapter is first created, so calling
     * setType later does not reach grids that already have one.
     */
    private int type;
    private LayoutInflater inflater;

    private List<ProductModel> products;

    public ProductAdapter(Context context, List<ProductModel> products) {
        this.inflater = LayoutInflater.from(context);
        this.products = products;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setProducts(List<ProductModel> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    /**
     * No null check; callers stay below getCount, which is 0 for a null list.
     */
    public ProductModel getProduct(int position) {
        return this.products.get(position);
    }

    @Override
    public int getCount() {
        return this.products == null ? 0 : this.products.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductIntroHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.view_product_introducation_item, parent, false);
            holder = new ProductIntroHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductIntroHolder) convertView.getTag();
        }

        ProductModel product = getProduct(position);
        holder.title.setText(product.getName());
        holder.desc.setText(product.getIntroduce());
        // pic adapter
        PictureAdapter adapter = (PictureAdapter) holder.grid.getAdapter();
        // A recycled row already carries a PictureAdapter, so only its pictures are replaced
        // instead of a new adapter being built.
        if (adapter != null) {
            adapter.setPictures(product.getPic());
        } else {
            adapter = new PictureAdapter(this.inflater.getContext(), this.type,
                    product.getPic());
            holder.grid.setAdapter(adapter);
        }
        return convertView;
    }
}
