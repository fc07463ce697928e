/*
 * Feeds the work menu ViewPager its fragments, its titles from title_work_menu_array, and one line
 * icon per tab for the indicator. The page count comes from the title array. So the fragment list
 * and the two-entry icon array must cover every title position.
 */
package com.eldaren.prints.engineer.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldaren.prints.engineer.R;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

public class WorkMenuPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter{
    /**
     * Both tabs use the same selector drawable.
     */
    private int[] iconIds = new int[]{
            R.drawable.icon_second_tab_line_selector,
            R.drawable.icon_second_tab_line_selector,
    };
    private String[] titles;

    private ArrayList<Fragment> fragments;

    public WorkMenuPagerAdapter(Context context,FragmentManager fm,ArrayList<Fragment> fragments) {
        super(fm);
        titles = context.getResources().getStringArray(R.array.title_work_menu_array);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps positions past the last title; for example, position 3 with two titles
        // gives index 1.
        return titles[position % titles.length];
    }

    @Override
    public int getIconResId(int position) {
        return iconIds[position];
    }
}
