/*
 * LinearLayout params that make layout_width and layout_height optional. When params are built
 * from XML attributes, setBaseAttributes falls back to -2 (WRAP_CONTENT) for a missing dimension
 * instead of raising the exception the base class throws. For example, an item that declares only
 * layout_height gets a width that wraps its content.
 */
package com.eldaren.prints.engineer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Layout参数
 */
public class OptionalLayoutParams extends android.widget.LinearLayout.LayoutParams {

    public OptionalLayoutParams(int width, int height) {
        super(width, height);
    }

    public OptionalLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
        if (a.hasValue(widthAttr)) {
            this.width = a.getLayoutDimension(widthAttr, "layout_width");
        } else {
            this.width = -2;
        }

        if (a.hasValue(heightAttr)) {
            this.height = a.getLayoutDimension(heightAttr, "layout_height");
        } else {
            this.height = -2;
        }
    }
}
