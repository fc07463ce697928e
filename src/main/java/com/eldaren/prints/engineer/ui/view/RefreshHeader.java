/*
 * Pull-to-refresh header whose height is set from outside through setVisiableHeight, and whose
 * arrow, hint text and progress area follow a three-value state: 0 normal, 1 release, 2
 * refreshing. The inner layout starts at height 0 and the header's gravity is bottom, so as the
 * height grows the content is revealed from its bottom edge. setState ignores a repeat of the
 * current state and flips the arrow with two 180 ms rotations that hold their end position.
 */
package com.eldaren.prints.engineer.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

public class RefreshHeader extends LinearLayout {

    private Animation rotateUpAnim;
    private Animation rotateDownAnim;

    /**
     * Duration in milliseconds shared by both arrow rotations.
     */
    private final int animDuration = 180;

    /**
     * Starts at 0, so a first call to setState(0) does nothing.
     */
    private int state = 0;

    private LinearLayout headerLayout;
    private TextView hintView;
    private RelativeLayout progressLayout;
    private ImageView arrowView;

    public RefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // A height of 0 hides the header until setVisiableHeight grows it.
        LayoutParams headerParams = new LayoutParams(LayoutParams.FILL_PARENT, 0);

        headerLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.view_xlistview_header, null);
        addView(headerLayout, headerParams);

        this.setGravity(Gravity.BOTTOM);
        arrowView = (ImageView)findViewById(R.id.xlistview_header_arrow);
        hintView = (TextView)findViewById(R.id.xlistview_header_hint_textview);
        progressLayout = (RelativeLayout)findViewById(R.id.xlistview_header_progressbar_layout);

        // Turns about the arrow's centre from 0 to -180 degrees, and fill-after keeps it pointing
        // that way once the turn ends.
        rotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setDuration(animDuration);
        rotateUpAnim.setFillAfter(true);

        // Reverse turn from -180 back to 0, used when leaving the release state.
        rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setDuration(animDuration);
        rotateDownAnim.setFillAfter(true);
    }

    /**
     * Returns the laid-out height, which can lag behind a height just set until the next layout
     * pass.
     */
    public int getVisiableHeight() {
        return headerLayout.getHeight();
    }

    public void setState(int state) {
        // A repeated state is skipped so the arrow animation does not restart.
        if (state == this.state) {
            return;
        }

        // Refreshing hides the arrow and shows the progress area; every other state shows the
        // arrow and hides the progress area.
        if (state == 2) {
            arrowView.clearAnimation();
            arrowView.setVisibility(View.INVISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case 0: // 正常状态
                // Coming from release, the arrow animates back down; coming from refreshing, any
                // held rotation is cleared so the arrow shows unrotated.
                if (this.state == 1) {
                    arrowView.startAnimation(rotateDownAnim);
                }
                if (this.state == 2) {
                    arrowView.clearAnimation();
                }
                hintView.setText(R.string.xlistview_header_hint_normal);
                break;
            case 1: // 释放
                if (this.state != 1) {
                    // Any leftover rotation is cleared before the arrow turns up, for example when
                    // jumping from refreshing straight to release.
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUpAnim);
                    hintView.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case 2: // 正在刷新
                hintView.setText(R.string.xlistview_header_hint_loading);
                break;
        }

        // Saved last so that the cases above can compare against the previous state.
        this.state = state;
    }

    public void setVisiableHeight(int height) {
        // A negative height is clamped to 0, so -15 becomes 0.
        if (height < 0) {
            height = 0;
        }
        // The cast matches the LinearLayout params given to addView in initView.
        LayoutParams lp = (LayoutParams) headerLayout.getLayoutParams();
        lp.height = height;
        headerLayout.setLayoutParams(lp);
    }

}
