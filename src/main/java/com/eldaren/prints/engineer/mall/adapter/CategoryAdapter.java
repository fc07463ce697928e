/*
 * Shows a list of categories, one row per entry, with the name and a check icon. The selected row
 * is found by its curid, not its position. Every row shares one click listener, which leads to
 * onItemClick. That method reads the row's position back from the content description that getView
 * wrote, updates the selection, redraws the list and tells the optional select listener.
 * restoreSelection sets the same state without redrawing, so the caller must refresh the list
 * afterwards.
 */
package com.eldaren.prints.engineer.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.mall.Category;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    private Context context;
    private List<Category> categories;

    /**
     * The last chosen position. A value of -1 means nothing has been chosen yet.
     */
    private int selectedPosition = -1;
    /**
     * The curid of the selected category. getView compares it with each row's curid to decide the
     * highlight, and -1 means none.
     */
    private int selectedCurid = -1;
    /**
     * One instance, built in the constructor, is attached to every row that getView returns.
     */
    private OnClickListener clickListener;

    private OnCategorySelectListener selectListener;

    public CategoryAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
        bindClickListener();
    }

    private void bindClickListener() {
        this.clickListener = CategoryClickListener.create(this);
    }

    // the item's position is stored in its content description
    void onItemClick(View view) {
        // A view with no content description is ignored, so no selection change or callback
        // happens.
        if (view.getContentDescription() != null) {
            // Integer.valueOf throws NumberFormatException on non-numeric text. getView writes a
            // plain position on every bind, so row clicks parse cleanly.
            selectedPosition = Integer.valueOf(view.getContentDescription().toString());
            setSelectedPosition(selectedPosition);
            if (selectListener != null) {
                selectListener.onCategorySelected(view, selectedPosition);
            }
        }
    }

    /**
     * Does nothing when the list is null or the position is at or past its size. Otherwise it
     * records the position and that entry's curid, then redraws so the check moves.
     */
    public void setSelectedPosition(int position) {
        if (categories != null && position < categories.size()) {
            selectedPosition = position;
            selectedCurid = categories.get(position).getCurid();
            notifyDataSetChanged();
        }

    }

    public void setOnCategorySelectListener(OnCategorySelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Unlike setSelectedPosition, this keeps the position even when it is out of range and does
     * not call notifyDataSetChanged.
     */
    public void restoreSelection(int position) {
        selectedPosition = position;
        if (categories != null && position < categories.size()) {
            selectedCurid = categories.get(position).getCurid();
        }
    }


    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder = null;
        // The title and icon are looked up once per inflated row and cached in a holder that is
        // stored as the view's tag. Recycled rows reuse them.
        if (convertView == null) {
            holder = new CategoryViewHolder(this);
            convertView = View.inflate(context, R.layout.view_category_choose_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title_tv);
            holder.icon = (ImageView) convertView.findViewById(R.id.select_iv);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        String categoryName = null;
        int curid = -1;
        // If the position is outside the list, the name stays null and the curid stays -1, and
        // that curid never counts as selected.
        if (categories != null && position < categories.size()) {
            curid = categories.get(position).getCurid();
            categoryName = categories.get(position).getCurname();
        }

        // This is how onItemClick learns which row was tapped, since the shared listener carries
        // no position of its own.
        convertView.setContentDescription(String.valueOf(position));
        holder.title.setText(categoryName);

        // Example: with selectedCurid 7, only the row whose category has curid 7 shows the icon
        // and the highlight colour, wherever that category sits in the list.
        if (selectedCurid != -1 && selectedCurid == curid) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.prints_get_code_btn_up_color));
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.prints_theme_dark));
        }

        convertView.setOnClickListener(clickListener);


        return convertView;
    }

}
