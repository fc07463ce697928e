package com.eldaren.prints.engineer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.net.ApiRequest;
import com.eldaren.prints.engineer.update.NotificationHelper;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.LocationManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertTrue;

/**
 * Base of the tests: the backend stand-in up before the app's classes read its address, and what a
 * person does on a screen (type, tap, wait for the reply) in a few helpers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Robolectric makes a new application for each test, but the app's singletons outlive it: point them at
     * the new one (its preferences, its database), as a fresh process would.
     */
    @Before
    public void freshProcess() throws Exception {
        Field prefs = AppPrefs.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, RuntimeEnvironment.getApplication().getSharedPreferences("prints_sp", Context.MODE_PRIVATE));
        for (Class<?> singleton : new Class<?>[]{PrintsDatabaseHelper.class, ApiRequest.class, NotificationHelper.class,
                ImageLoader.class, LocationManager.class}) {
            for (Field field : singleton.getDeclaredFields()) {
                if (field.getType() == singleton && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    @After
    public void resetBackend() {
        // Each test starts from the stand-in's fresh state (its seeded company and admin).
        Backend.stop();
        Backend.start();
    }

    /**
     * A test class in another sandbox (another graphics mode) loads its own stand-in: the port is freed for it, as
     * AppUrls in each sandbox keeps the port that it first read.
     */
    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads), at most 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    public static <T extends Activity> ActivityController<T> launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup();
    }

    public static <T extends Activity> ActivityController<T> launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertTrue("view not shown: " + screen.getResources().getResourceEntryName(id), view != null);
        view.performClick();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen that the given screen started last, or null; taken off the list, as the system would. */
    public static Intent nextStarted(Activity screen) {
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    /** Waits until the screen starts another one, and returns its intent. */
    public static Intent waitForStart(Activity screen) {
        Intent[] next = new Intent[1];
        waitFor("a screen started by " + screen.getClass().getSimpleName(), () -> (next[0] = nextStarted(screen)) != null);
        return next[0];
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
