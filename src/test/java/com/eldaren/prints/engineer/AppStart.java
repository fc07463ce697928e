/*
 * Walks the app from its launcher activity through at most five screen changes under Robolectric
 * while the test backend runs. Each screen is set up, any permission it asked for is granted, and
 * the main looper is advanced four seconds. The next started activity is then built from its
 * intent, and every screen's class name and visible texts are printed.
 */
package com.eldaren.prints.engineer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.robolectric.RuntimeEnvironment.getApplication;

/**
 * The start (README): does the host's part and no more. Launches the activity that the manifest names as
 * launcher, grants what it asks for, waits out the splash, and prints each screen it reaches (the activity's
 * name and its visible texts). Run with {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in on 127.0.0.1:" + Backend.start());
        // Limited to the app's own package, so only its manifest's launcher entries match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(getApplication().getPackageName());
        List<ResolveInfo> launchers = getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first match is used; with no launcher entry this fails with an index error.
        String name = launchers.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(name);
        // setup runs create, start and resume and makes the window visible, so the view tree can
        // be read.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher).setup();
        print(controller.get());
        for (int step = 0; step < 5; step++) {
            grantAsked(controller);
            // waits out the splash
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            // The intent is taken off the shadow's list, so each start is followed once.
            Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
            // Without an explicit component there is no class to build, so the walk ends.
            if (next == null || next.getComponent() == null) {
                break;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // Built with the started intent so the new screen sees its extras.
            controller = Robolectric.buildActivity(cls, next).setup();
            print(controller.get());
        }
        Backend.stop();
    }

    /** As a person answering the system's permission dialog: the screen pauses, all is granted, it resumes. */
    private static void grantAsked(ActivityController<? extends Activity> controller) {
        // Only the latest request is answered; null means nothing was asked.
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(controller.get()).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        // Pausing mirrors the dialog covering the screen, and the grant is recorded on the
        // application before the callback so that checks made inside it pass.
        controller.pause();
        Shadows.shadowOf(getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        controller.resume();
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Edit fields are TextViews too, so typed text is listed; texts come out in depth-first
        // order.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
