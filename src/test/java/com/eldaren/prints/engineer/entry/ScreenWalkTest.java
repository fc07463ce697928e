package com.eldaren.prints.engineer.entry;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.ui.guide_register_login.WelcomeActivity;
import com.eldaren.prints.engineer.ui.organization.OrganizationActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

/**
 * A phone of 360 by 740 dp, walked by touch from the start: the guide, the login, the four tabs, the messages tab's
 * add menu and a screen that a workbench tile and the contacts tab open. On each screen every control with a click is more than 0 px, on the screen (or in something that
 * scrolls) and is the view that a touch on its middle reaches.
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest extends AppTestCase {

    @Test
    public void screensWithinThreeTouchesOfTheStartAreUsable() {
        Shadows.shadowOf(getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = launch(WelcomeActivity.class).get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Activity guide = shown(waitForStart(splash));
        Activity login = shown(touch(guide, guide.findViewById(R.id.tv_guide_login)));
        type(login, R.id.account_edittext, Backend.ADMIN_PHONE);
        type(login, R.id.password_edittext, Backend.ADMIN_PASSWORD);
        Intent main = touch(login, login.findViewById(R.id.login_btn));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity tabs = (MainActivity) shown(main);
        ViewGroup tabRow = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.indicator)).getChildAt(0);
        for (int tab = 0; tab < tabRow.getChildCount(); tab++) {
            tap(tabs, tabRow.getChildAt(tab));
            assertEquals(tab, ((android.support.v4.view.ViewPager) tabs.findViewById(R.id.pager)).getCurrentItem());
            assertUsable(tabs);
        }
        // the messages tab's plus opens its menu over the screen
        tap(tabs, tabRow.getChildAt(0));
        tap(tabs, ((ViewGroup) tabs.findViewById(R.id.next_step_view_layout)).getChildAt(0));
        PopupWindow popup = Shadows.shadowOf(getApplication()).getLatestPopupWindow();
        View menu = popup.getContentView().getRootView();
        for (int item : new int[]{R.id.left, R.id.center, R.id.right}) {
            assertReachable(menu, menu.findViewById(item));
        }
        tap(menu, menu.findViewById(R.id.root));
        assertFalse(popup.isShowing());
        tap(tabs, tabRow.getChildAt(3));
        GridView tiles = tabs.findViewById(R.id.gv_work_list);
        waitFor("the workbench tiles", () -> tiles.getChildCount() > 0);
        shown(touch(tabs, tiles.getChildAt(0)));
        tap(tabs, tabRow.getChildAt(1));
        Intent colleagues = touch(tabs, tabs.findViewById(R.id.my_colleague_layout));
        assertEquals(OrganizationActivity.class.getName(), colleagues.getComponent().getClassName());
        shown(colleagues);
    }

    /** Starts the screen as the system would, lets its replies arrive and checks its controls. */
    private static Activity shown(Intent intent) {
        Class<? extends Activity> screen;
        try {
            screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity activity = launch(screen, intent).get();
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertUsable(activity);
        return activity;
    }

    /** A touch on the middle of the control, as a finger gives it; returns the screen that it starts. */
    private static Intent touch(Activity screen, View control) {
        tap(screen, control);
        return waitForStart(screen);
    }

    private static void tap(Activity screen, View control) {
        tap(frame(screen), control);
    }

    private static void tap(View root, View control) {
        assertReachable(root, control);
        Rect rect = new Rect();
        control.getGlobalVisibleRect(rect);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, rect.exactCenterX(), rect.exactCenterY(), 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private static void assertUsable(Activity screen) {
        View root = frame(screen);
        check(root, root);
    }

    /** Draws a frame, as the display does: a pager's or a list's scroll moves on only when it is drawn. */
    private static View frame(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return root;
    }

    private static void check(View root, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners() && view.getId() != View.NO_ID && !scrolledAway(root, view)) {
            assertReachable(root, view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                check(root, group.getChildAt(i));
            }
        }
    }

    /** In a list, a scroll view or another page of a pager, and not in sight now: a finger scrolls to it first. */
    private static boolean scrolledAway(View root, View view) {
        if (view.getGlobalVisibleRect(new Rect())) {
            return false;
        }
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof AbsListView || parent instanceof ScrollView
                    || parent instanceof android.support.v4.view.ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static void assertReachable(View root, View control) {
        String what = control.getId() == View.NO_ID ? control.getClass().getSimpleName()
                : control.getResources().getResourceEntryName(control.getId());
        assertTrue(what + " is not shown", control.isShown());
        assertTrue(what + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
        Rect rect = new Rect();
        assertTrue(what + " is off the screen", control.getGlobalVisibleRect(rect)
                && rect.intersect(0, 0, root.getWidth(), root.getHeight()));
        View reached = target(root, rect.centerX(), rect.centerY());
        if (reached instanceof AbsListView && control.getParent() == reached) {
            return; // a row: the list takes the touch and clicks the row under it
        }
        for (View v = reached; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == control) {
                return;
            }
        }
        assertTrue(what + " is covered by " + (reached == null ? "nothing" : reached.getClass().getSimpleName()), false);
    }

    /** The view that a touch at (x, y) goes to: the topmost child under it that takes clicks, as ViewGroup hands it on. */
    private static View target(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View reached = target(group.getChildAt(i), x, y);
                if (reached != null) {
                    return reached;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }
}
