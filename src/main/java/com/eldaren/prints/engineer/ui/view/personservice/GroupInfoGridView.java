/*
 * A GridView measured tall enough to show all of its rows, rather than scrolling inside a limited
 * height.
 */
package com.eldaren.prints.engineer.ui.view.personservice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 用于组图显示
 */
public class GroupInfoGridView extends GridView {

    public GroupInfoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 still fits the size bits of a MeasureSpec, and with AT_MOST the
        // grid takes its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
