/*
 * Drives the splash with both storage permissions granted and checks where it routes: to the guide
 * with no stored user, to enterprise approval for a freshly registered user, and to the main
 * screen for the admin. route advances the main looper in two steps to pin the delay down to its
 * last 100 ms. A splash destroyed partway through its wait must start nothing afterwards.
 */
package com.eldaren.prints.engineer.entry;

import android.Manifest;
import android.app.Activity;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.ui.approve.ApproveEnterpriseActivity;
import com.eldaren.prints.engineer.ui.guide_register_login.GuideActivity;
import com.eldaren.prints.engineer.ui.guide_register_login.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.RuntimeEnvironment.getApplication;

/** The splash waits 3 s after the storage permission, then routes by the stored user and token. */
public class WelcomeTest extends AppTestCase {

    /** The screen that the splash opens. */
    private static String route() {
        // The permissions are granted before launch, so the splash's wait starts without a
        // permission prompt.
        Shadows.shadowOf(getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = launch(WelcomeActivity.class).get();
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        // At 2900 ms, which is 100 ms short of the delay, nothing may have been started yet.
        assertNull(nextStarted(splash));
        // The extra 100 ms brings the total to 3000 ms, the point by which the route must have
        // started.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return waitForStart(splash).getComponent().getClassName();
    }

    @Test
    public void newInstallGoesToGuide() {
        assertEquals(GuideActivity.class.getName(), route());
        // Back on the splash before its 3 s are up opens nothing afterwards
        org.robolectric.android.controller.ActivityController<WelcomeActivity> splash = launch(WelcomeActivity.class);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // The splash is destroyed at 1000 ms, and the following 3000 ms run past its original 3000
        // ms deadline. A delayed start that outlived the destroy would show up in the check below.
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertNull(nextStarted(splash.get()));
    }

    @Test
    public void storedUserIsRoutedByApproval() {
        // Each call to route launches a new splash, so the same helper can check the registered
        // user and then the admin who logs in after.
        Sessions.registerAndLogin("13911112222", "secret1");
        assertEquals(ApproveEnterpriseActivity.class.getName(), route());
        Sessions.loginAdmin();
        assertEquals(MainActivity.class.getName(), route());
    }
}
