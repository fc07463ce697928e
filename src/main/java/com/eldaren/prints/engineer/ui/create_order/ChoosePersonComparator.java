/*
 * Sorts ChoosePersonModel entries by title, putting the "@" group first and the "#" group last.
 * The raw Comparator casts both arguments, so only ChoosePersonModel elements may be sorted with
 * it.
 */
package com.eldaren.prints.engineer.ui.create_order;

import com.eldaren.prints.engineer.models.create_order.ChoosePersonModel;

import java.util.Comparator;

public class ChoosePersonComparator implements Comparator {
    final ChoosePersonActivity activity;

    public ChoosePersonComparator(ChoosePersonActivity activity) {
        this.activity = activity;
    }

    /**
     * 排序：@排在最前，#排在最后，其余按标题排序
     */
    public int compareTitles(ChoosePersonModel o1, ChoosePersonModel o2) {
        // Equal titles return 0 first, so two "@" entries are not each placed before the other; a
        // null title throws NullPointerException here.
        if (o1.getTitle().equals(o2.getTitle())) {
            return 0;
        }
        // E.g. "@" against "B" gives -1, and "B" against "#" also gives -1.
        if (o1.getTitle().equals("@") || o2.getTitle().equals("#")) {
            return -1;
        }
        if (o1.getTitle().equals("#") || o2.getTitle().equals("@")) {
            return 1;
        }
        return o1.getTitle().compareTo(o2.getTitle());
    }

    @Override
    public int compare(Object first, Object second) {
        return compareTitles((ChoosePersonModel) first, (ChoosePersonModel) second);
    }
}
