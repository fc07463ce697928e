/*
 * List adapter for choosing a machine brand. Each row shows the brand description, plus a check
 * icon and accent colour when its brand code equals the selected code. One shared click listener
 * serves every row: getView stores the row position in the row's content description, and
 * handleItemClick parses it back, applies the selection, redraws and notifies the
 * BrandSelectListener. restoreSelection sets the same state without redrawing.
 */
package com.eldaren.prints.engineer.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.MachineBrandModel;

import java.util.List;

public class BrandChooseAdapter extends BaseAdapter {

    private BrandSelectListener selectListener;
    private View.OnClickListener itemClickListener;

    private Context context;

    private List<MachineBrandModel> brands;

    /**
     * -1 means nothing is selected; rows are highlighted by comparing brand codes, not positions,
     * so several brands sharing one code would all be highlighted.
     */
    private int selectedPosition = -1;
    private int selectedBrandCode = -1;

    public BrandChooseAdapter(Context context, List<MachineBrandModel> categorys){
        this.context=context;
        this.brands =categorys;

        initClickListener();
    }

    private void initClickListener(){
        // A single listener instance works for all rows because the position is read from the
        // clicked view rather than captured.
        itemClickListener = BrandItemClickListener.create(BrandChooseAdapter.this);
    }

    /**
     * Example: a click on row 2, whose content description is "2", sets selectedPosition to 2,
     * stores brands.get(2)'s code, redraws, then reports position 2. A non-numeric description
     * would make Integer.valueOf throw NumberFormatException.
     */
    void handleItemClick(View view){
        if (view.getContentDescription() != null){
            selectedPosition = Integer.valueOf(view.getContentDescription().toString());

            selectPosition(selectedPosition);

            if (selectListener != null){
                selectListener.onBrandSelected(view, selectedPosition);
            }
        }
    }

    public void selectPosition(int pos){
        // A position at or past the end of the list is ignored: no code change and no redraw.
        if (brands != null && pos < brands.size()) {
            selectedPosition = pos;
            selectedBrandCode = brands.get(pos).getBrand_code();

            notifyDataSetChanged();
        }
    }

    public void setSelectListener(BrandSelectListener selectListener){
        this.selectListener = selectListener;
    }

    /**
     * The position is stored even when out of range, but the brand code is updated only for a
     * valid index, and the list is not redrawn here.
     */
    public void restoreSelection(int selectPosition){
        this.selectedPosition = selectPosition;
        if (brands != null && selectPosition < brands.size()) {
            selectedBrandCode = brands.get(selectPosition).getBrand_code();
        }
    }

    @Override
    public int getCount() {
        return brands.size() ;
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandViewHolder holder;
        if (convertView == null){
            holder = new BrandViewHolder(BrandChooseAdapter.this);
            convertView = View.inflate(context, R.layout.view_category_choose_item,null);
            holder.title = (TextView)convertView.findViewById(R.id.title_tv);
            holder.selectIcon = (ImageView)convertView.findViewById(R.id.select_iv);

            convertView.setTag(holder);
        }else{
            holder = (BrandViewHolder) convertView.getTag();
        }

        String brandDesc = null;
        int brandCode = -1;
        // Rows outside the list keep brandCode -1 and a null title, so they never match a
        // selection.
        if(brands !=null && position < brands.size()) {
            brandCode = brands.get(position).getBrand_code();
            brandDesc = brands.get(position).getBrand_desc();
        }
        // the click handler reads the position back from the content description
        convertView.setContentDescription(String.valueOf(position));

        holder.title.setText(brandDesc);

        if (selectedBrandCode != -1 && selectedBrandCode == brandCode){
            holder.selectIcon.setVisibility(View.VISIBLE);

            holder.title.setTextColor(context.getResources().getColor(R.color.prints_get_code_btn_up_color));
        }else{
            holder.selectIcon.setVisibility(View.INVISIBLE);

            holder.title.setTextColor(context.getResources().getColor(R.color.prints_theme_dark));
        }

        convertView.setOnClickListener(itemClickListener);
        return convertView;
    }
}
