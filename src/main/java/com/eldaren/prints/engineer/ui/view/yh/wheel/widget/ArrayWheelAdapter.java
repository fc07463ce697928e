package com.eldaren.prints.engineer.ui.view.yh.wheel.widget;

import android.content.Context;

import com.eldaren.prints.engineer.models.approve.ApprovePrintsCityModel;

import java.util.List;

/**
 * Wheel items taken from a list. A region is shown by its name, any other item by toString().
 * A null list is an empty wheel.
 */
public class ArrayWheelAdapter<T> {

    private final Context context;
    private final List<T> items;

    public ArrayWheelAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Text of the item at this index, or null when the index is outside the list.
     */
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = items.get(index);
        if (item instanceof ApprovePrintsCityModel) {
            return ((ApprovePrintsCityModel) item).getName();
        }
        return item == null ? "" : item.toString();
    }
}
