// Stand-in for recyclerview-flexibledivider's
// com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration (served by no registry
// reached here). Draws a one-pixel line of one colour under every row but the last.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws row dividers but, unlike the library's decoration, which overrides getItemOffsets,
 * reserves no space between rows for the line.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        paint.setStrokeWidth(1);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            float y = child.getBottom() - 0.5f;
            canvas.drawLine(left, y, right, y, paint);
        }
    }

    public static class Builder {

        private int color;

        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
