// Stand-in for swipebackhelper's com.jude.swipbackhelper.SwipeBackHelper (served by no registry
// reached here). Keeps one SwipeBackPage per activity, in the order the activities were created,
// so that swiping a page back can move the page under it.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackHelper {

    private static final List<SwipeBackPage> pages = new ArrayList<>();

    /**
     * Call from the activity's onCreate, before getCurrentPage.
     */
    public static void onCreate(Activity activity) {
        if (findPage(activity) == null) {
            pages.add(new SwipeBackPage(activity));
        }
    }

    /**
     * Call from the activity's onPostCreate, once its content is set: the swipe layout is put
     * around it.
     */
    public static void onPostCreate(Activity activity) {
        getCurrentPage(activity).attach();
    }

    public static void onDestroy(Activity activity) {
        SwipeBackPage page = findPage(activity);
        if (page != null) {
            pages.remove(page);
        }
    }

    /**
     * The page of this activity, to set up its swipe.
     *
     * @throws IllegalStateException when onCreate was not called for the activity
     */
    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = findPage(activity);
        if (page == null) {
            throw new IllegalStateException("SwipeBackHelper.onCreate was not called for " + activity);
        }
        return page;
    }

    /**
     * The page created just before this one, or null.
     */
    static SwipeBackPage pageBelow(SwipeBackPage page) {
        int index = pages.indexOf(page);
        return index > 0 ? pages.get(index - 1) : null;
    }

    private static SwipeBackPage findPage(Activity activity) {
        for (SwipeBackPage page : pages) {
            if (page.activity == activity) {
                return page;
            }
        }
        return null;
    }
}
