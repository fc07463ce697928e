/*
 * Holds the title, description and grid views of a product introduction row, looked up once from
 * the row view when built. The row must come from a layout that contains those ids. The fields are
 * public so code in other packages can fill them.
 */
package com.eldaren.prints.engineer.adapter2;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

public class ProductIntroHolder {
    public TextView title;
    public TextView desc;
    public GridView grid;

    public ProductIntroHolder(View rowView) {
        this.title = (TextView) rowView.findViewById(R.id.tv_product_introducation_title);
        this.desc = (TextView) rowView.findViewById(R.id.tv_product_introducation_desc);
        this.grid = (GridView) rowView.findViewById(R.id.recyclerview);
    }
}
