/*
 * Shows two pages of NiceNoteFragment in a ViewPager under two clickable tab headers, each with a
 * title and an underline. The fragments get types 1 and 2, or are reused from the fragment manager
 * after a recreate, and are kept in tabFragments so a returning screen can refresh whichever page
 * is showing. Header clicks move the pager, and selectTab recolors the headers so that only one is
 * highlighted.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

public class NiceNoteActivity extends MallBaseActivity implements View.OnClickListener{

    private ViewPager viewPager;
    int TAB_COUNT = 2;
    private TextView[] tabTitles = new TextView[TAB_COUNT];
    private View[] tabLines = new View[TAB_COUNT];
    NiceNoteFragment[] tabFragments = new NiceNoteFragment[TAB_COUNT];

    private void initTitleBar() {
        this.setPrintsTitle(R.string.text_mall_nice_title);
        View backLayout = this.findViewById(R.id.back_layout);
        backLayout.setOnClickListener(NiceNoteClickListener.create(this));
    }

    /**
     * Resets every tab to black text and a transparent underline, then colors only tab i with the
     * theme color; i must be 0 or 1.
     */
    void selectTab(int i) {
        for(int k = 0; k < this.TAB_COUNT; ++k) {
            this.tabTitles[k].setTextColor(this.getResources().getColor(R.color.prints_black));
            this.tabLines[k].setBackgroundColor(this.getResources().getColor(R.color.prints_transparent));
        }

        this.tabTitles[i].setTextColor(this.getResources().getColor(R.color.prints_theme));
        this.tabLines[i].setBackgroundColor(this.getResources().getColor(R.color.prints_theme));
    }

    private void unregisterFinishReceiver() {

    }

    void onBackClick(View view) {
        this.finish();
    }

    private void initViews() {
        this.setContentView(R.layout.nice_note_activity);
        this.initTitleBar();
        this.tabTitles[0] = (TextView)this.findViewById(R.id.tab_no_tv);
        this.tabTitles[1] = (TextView)this.findViewById(R.id.tab_ok_tv);
        this.tabLines[0] = this.findViewById(R.id.tab_no_line);
        this.tabLines[1] = this.findViewById(R.id.tab_ok_line);
        this.findViewById(R.id.tab_viewgroup2).setOnClickListener(this);
        this.findViewById(R.id.tab_viewgroup3).setOnClickListener(this);
        // Position 0 gets type 1 and position 1 gets type 2.
        this.tabFragments[0] = this.findOrCreateTab(0, 1);
        this.tabFragments[1] = this.findOrCreateTab(1, 2);
        this.viewPager = (ViewPager)this.findViewById(R.id.content_vp);
        this.viewPager.setAdapter(new NiceNotePagerAdapter(this,this.getSupportFragmentManager()));
        this.viewPager.setOnPageChangeListener(new NiceNotePageChangeListener(this));
    }

    private NiceNoteFragment findOrCreateTab(int position, int type) {
        // This is the tag format the support FragmentPagerAdapter gives its fragments, so after a
        // recreate the restored fragment is reused instead of building a second one that the pager
        // would not show.
        Fragment restored = this.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.content_vp + ":" + position);
        if(restored instanceof NiceNoteFragment) {
            return ((NiceNoteFragment)restored).setType(type);
        }
        return (new NiceNoteFragment()).setType(type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 111) {
            // Request code 111 refreshes only the fragment on the page now showing.
            this.tabFragments[this.viewPager.getCurrentItem()].refresh(true);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Header clicks only change the pager page; tab_viewgroup2 maps to page 0 and
        // tab_viewgroup3 to page 1.
        switch(v.getId()) {
            case R.id.tab_viewgroup2:
                this.viewPager.setCurrentItem(0);
                break;

            case R.id.tab_viewgroup3:
                this.viewPager.setCurrentItem(1);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews();
        this.unregisterFinishReceiver();
    }
}
