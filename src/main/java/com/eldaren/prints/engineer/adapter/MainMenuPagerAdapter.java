/*
 * Supplies the fragments, titles and tab icons of the main menu pager to a ViewPager that has a
 * view-pager-indicator icon strip. The constructor picks the title array and the icon order from
 * how many fragments it is given, three or four. The page count then comes from the title array.
 * So the fragment list, the title array and the icon array must all have an entry for each
 * position.
 */
package com.eldaren.prints.engineer.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldaren.prints.engineer.R;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

public class MainMenuPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    /**
     * Default icon order; the constructor replaces it whenever it is given three or four
     * fragments.
     */
    private int[] iconIds = new int[]{
            R.drawable.icon_home_menu_prints_btn_selector,
            R.drawable.icon_home_menu_talk_btn_selector,
            R.drawable.icon_home_menu_me_btn_selector,
    };
    private String[] titles;

    private ArrayList<Fragment> fragments;

    public MainMenuPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // With three fragments the icons run talk, prints, me; with four they run talk, menu,
        // prints, app, each matched to its own title resource.
        if (fragments.size() == 3) {
            titles = context.getResources().getStringArray(R.array.title_main_menu_array_3);
            iconIds = new int[]{
                    R.drawable.icon_home_menu_talk_btn_selector,
                    R.drawable.icon_home_menu_prints_btn_selector,
                    R.drawable.icon_home_menu_me_btn_selector,
            };
        } else if (fragments.size() == 4) {
            titles = context.getResources().getStringArray(R.array.title_main_menu_array_4);
            iconIds = new int[]{
                    R.drawable.icon_home_menu_talk_btn_selector,
                    R.drawable.icon_home_menu_btn_selector,
                    R.drawable.icon_home_menu_prints_btn_selector,
                    R.drawable.icon_home_menu_app_btn_selector,
            };
        }
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows the title resource, not the size of the fragment list.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps any position inside the title array; for example, position 4 with three
        // titles returns the title at index 1.
        return titles[position % titles.length];
    }

    @Override
    public int getIconResId(int position) {
        return iconIds[position];
    }
}
