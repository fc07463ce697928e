/*
 * onCreate checks the ImageParamObject list, then builds the pager with this activity as the tap
 * callback. invoke finds the fragment on the current page, hooks a transform listener onto its
 * SmoothImageView and starts the shrink. onSwipeStateChanged then closes the screen when the
 * shrink ends. If the fragment has no image view yet, the screen closes at once.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.image.ImageParamObject;
import com.eldaren.prints.engineer.ui.view.Callback;
import com.eldaren.prints.engineer.ui.view.ImagePreviewFragment2;
import com.eldaren.prints.engineer.ui.view.SmoothImageView;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;

/**
 * 查看图片（带位置信息）
 * Each picture grows out of the place it was shown in (ImagePreviewFragment2). A tap shrinks the
 * current picture back, and the screen closes once that animation has ended.
 */
public class ViewImageActivity1 extends BaseActivity implements Callback {

    ViewPager viewPager;
    TextView indicator;
    /**
     * The adapter is kept in a field so that invoke can look up the fragment shown on the current
     * page.
     */
    private ViewImageActivity1PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image1);

        Intent intent = getIntent();
        ArrayList<ImageParamObject> images =
                (ArrayList<ImageParamObject>) intent.getSerializableExtra("extra_image_array");
        // A missing or empty list shows an error, closes the screen and skips all view setup.
        if (images == null || images.isEmpty()) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
            return;
        }
        String pageTitle = intent.getStringExtra("extra_view_page_title");
        int position = intent.getIntExtra("extra_image_pos", 0);
        boolean canSave = intent.getBooleanExtra("extra_can_save", false);
        setPrintsTitle(pageTitle);

        viewPager = (ViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);

        pagerAdapter = new ViewImageActivity1PagerAdapter(this, getSupportFragmentManager(),
                images, this, canSave);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewImageActivity1IndicatorListener(this));
        // An out-of-range start page falls back to 0, and the indicator then reads "1" of the list
        // size.
        if (position < 0 || position >= images.size()) {
            position = 0;
        }
        viewPager.setCurrentItem(position);
        indicator.setText(getString(R.string.viewpager_indicator, position + 1,
                pagerAdapter.getCount()));
    }

    /**
     * A tap on the current picture: it shrinks back, then onSwipeStateChanged closes the screen.
     */
    @Override
    public void invoke() {
        // The cast requires every page of this adapter to be an ImagePreviewFragment2.
        ImagePreviewFragment2 fragment = (ImagePreviewFragment2) pagerAdapter.instantiateItem(
                viewPager, viewPager.getCurrentItem());
        // Without an image view there is nothing to animate, so the screen closes right away.
        if (fragment.getImageView() == null) {
            finish();
            return;
        }
        // The listener passes the transform's end back to onSwipeStateChanged on this activity.
        fragment.getImageView().setOnTransformListener(ViewImageActivity1PageListener.create(this));
        fragment.getImageView().transformOut();
    }

    final void onSwipeStateChanged(int state) {
        // Only the end of the shrink closes the screen; other states are ignored.
        if (state == SmoothImageView.STATE_TRANSFORM_OUT) {
            finish();
            // Calling overridePendingTransition(0, 0) right after finish turns off the window exit
            // animation, because the picture has already shrunk back into place.
            overridePendingTransition(0, 0);
        }
    }
}
