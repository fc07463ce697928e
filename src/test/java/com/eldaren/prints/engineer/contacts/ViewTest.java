/*
 * Checks the two full-screen image viewers. One is paged and driven by an image array and a start
 * position; the other shows a single image and is opened from the profile avatar. Both show a page
 * indicator built from the viewpager_indicator string.
 */
package com.eldaren.prints.engineer.contacts;

import android.content.Intent;


import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.ui.UserInfoActivity;
import com.eldaren.prints.engineer.ui.ViewImageActivity;
import com.eldaren.prints.engineer.ui.ViewImageActivity1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Pictures full screen, paged; an avatar from where it was shown. */
public class ViewTest extends AppTestCase {

    @Test
    public void viewPictures() {
        // Start position 1 of two images is the second page, so the indicator is formatted with 2
        // and 2. Paging to item 0 then gives 1 and 2.
        ViewImageActivity screen = launch(ViewImageActivity.class, new Intent().putExtra("extra_view_page_title", "Photos")
                .putExtra("extra_image_array", new String[]{"a.png", "b.png"}).putExtra("extra_image_pos", 1)).get();
        assertEquals(screen.getString(R.string.viewpager_indicator, 2, 2), text(screen, R.id.indicator));
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(0);
        assertEquals(screen.getString(R.string.viewpager_indicator, 1, 2), text(screen, R.id.indicator));
        // Without the image array, the viewer finishes during create.
        assertTrue(Robolectric.buildActivity(ViewImageActivity.class, new Intent()).create().get().isFinishing());
    }

    /** The profile's avatar opens full screen, from where it was shown. */
    @Test
    public void viewAvatar() {
        Sessions.loginAdmin();
        // Sets the admin's avatar through ServerRequests first, so the profile has an image to
        // tap.
        Team.call(cb -> ServerRequests.updateAvatar(RuntimeEnvironment.getApplication(), "10001_avatar.png", cb, "avatar"));
        UserInfoActivity profile = launch(UserInfoActivity.class).get();
        // Waiting for the admin's name ensures the profile has loaded before the avatar is tapped.
        waitFor("the profile", () -> "Stand-in Admin".equals(text(profile, R.id.user_name_tv)));
        tap(profile, R.id.user_icon_iv);
        Intent view = nextStarted(profile);
        ViewImageActivity1 screen = launch(ViewImageActivity1.class, view).get();
        assertEquals(profile.getString(R.string.text_view_image), text(screen, R.id.title));
        // A single avatar gives an indicator of 1 of 1.
        assertEquals(screen.getString(R.string.viewpager_indicator, 1, 1), text(screen, R.id.indicator));
    }
}
