/*
 * The URL array, title, start page and save flag are read from the intent, and an empty array
 * closes the screen. Otherwise the pager gets one page per URL plus a page-change listener, and
 * the indicator text is set here for the opening page.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.util.ToastUtils;

/**
 * 查看图片（地址数组）
 * Pages through the given image URLs, one ImagePreviewFragment each. A tap on a picture closes the
 * screen; the indicator shows the current page and the total.
 */
public class ViewImageActivity extends BaseActivity {

    ViewPager viewPager;
    TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);

        Intent intent = getIntent();
        String[] imageUrls = intent.getStringArrayExtra("extra_image_array");
        // After finish, the early return keeps the views from being looked up or filled.
        if (imageUrls == null || imageUrls.length == 0) {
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

        viewPager.setAdapter(new ViewImagePagerAdapter(this, getSupportFragmentManager(),
                imageUrls, canSave));
        viewPager.setOnPageChangeListener(new ViewImageIndicatorPageListener(this));
        // An out-of-range start page falls back to the first one. For example, page 5 with 3 URLs
        // opens page 0, shown as "1" of 3.
        if (position < 0 || position >= imageUrls.length) {
            position = 0;
        }
        viewPager.setCurrentItem(position);
        // The indicator counts from 1, while pager positions count from 0.
        indicator.setText(getString(R.string.viewpager_indicator, position + 1,
                viewPager.getAdapter().getCount()));
    }
}
