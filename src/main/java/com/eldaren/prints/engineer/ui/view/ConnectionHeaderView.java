/*
 * Builds a vertical header holding one padded, light red row with a grey hint line. Both
 * constructors run the same setup, so a header made in code and one inflated from XML look the
 * same.
 */
package com.eldaren.prints.engineer.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

/**
 * List header of the conversation list holding the "no network" bar. The owner shows or hides
 * the bar, R.id.no_connection_content, as the connection changes; it starts hidden.
 */
public class ConnectionHeaderView extends LinearLayout {

    public ConnectionHeaderView(Context context) {
        super(context);
        init(context);
    }

    public ConnectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LinearLayout content = new LinearLayout(context);
        content.setId(R.id.no_connection_content);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setBackgroundColor(Color.rgb(0xff, 0xe1, 0xe1));
        // Ten density-independent pixels turned into pixels for all four sides. At density 2.0
        // this is 20 px, and the int cast drops any fraction.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView hintView = new TextView(context);
        hintView.setText(R.string.text_check_network);
        hintView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        content.addView(hintView);
        // With its only child GONE, the wrap-content row takes no space inside the header.
        content.setVisibility(View.GONE);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
