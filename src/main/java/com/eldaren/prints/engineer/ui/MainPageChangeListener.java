package com.eldaren.prints.engineer.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.fragments.ContactsFragment;
import com.eldaren.prints.engineer.ui.fragments.MessageFragment;

import java.util.ArrayList;

/**
 * Sets the title bar for the selected tab: the page title, the add button on the message page,
 * and the card and add-colleague buttons on the contacts page. Clicks on the last two reach
 * MainActivity.onClick as back_layout and next_step_layout.
 */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;
    private final ArrayList<Fragment> fragments;

    MainPageChangeListener(MainActivity activity, ArrayList<Fragment> fragments) {
        this.activity = activity;
        this.fragments = fragments;
    }

    @Override
    public void onPageSelected(int position) {
        activity.setPrintsTitle(activity.pagerAdapter.getPageTitle(position));

        Fragment fragment = fragments.get(position);
        activity.hideNextButton();
        if (fragment instanceof ContactsFragment) {
            activity.setBackImage_Ressource(R.mipmap.icon_title_person_card, activity);
            activity.setNextButton_Image(R.mipmap.icon_title_add_colleague, activity);
        } else {
            activity.hideBackLayout();
            // The add button exists only for approved users, see MainActivity.setupPages.
            if (fragment instanceof MessageFragment && activity.popupView != null) {
                activity.setNextButton_View(activity.popupView, null);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
