/*
 * Pushes fake network fixes through Robolectric's shadowed location service and reads, through
 * Background.location(uid), what the app reported to the test backend for a user. One test expects
 * only the first fix with a city to be stored; the other expects nothing from fixes sent before
 * login or without a city.
 */
package com.eldaren.prints.engineer.background;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.services.BaseService;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.LocationManager;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;

import backend.Background;

import static com.eldaren.prints.engineer.chat.ChatTravelTest.runStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.RuntimeEnvironment.getApplication;

/** LocationManager, started at the app's start, reports the first fix with a city (65642), then stops asking the device. */
public class LocationTest extends AppTestCase {

    private static ShadowLocationManager device() {
        // Both location permissions are granted before the shadow is handed back for pushing
        // fixes.
        Shadows.shadowOf(getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return Shadows.shadowOf((android.location.LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    private static void fix(ShadowLocationManager device, String cityCode, double lat, double lng) {
        Location fix = new Location(android.location.LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Both timestamps come from the current clocks, so each fix is stamped when it is sent.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // A null code sends a fix with no extras, as the second test does.
        if (cityCode != null) {
            Bundle extras = new Bundle();
            extras.putString("citycode", cityCode);
            fix.setExtras(extras);
        }
        device.simulateLocation(fix);
    }

    /** Gives a report that was wrongly sent the time to reach the stand-in. */
    private static void settle() {
        // The condition holds at once, so this idles the main looper a single time before the
        // real-time sleep.
        waitFor("a frame", () -> true);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void firstFixIsReportedOnceThenUpdatesStop() {
        Sessions.loginAdmin();
        int uid = AppPrefs.getUid();
        ShadowLocationManager device = device();
        // the app's start with the user logged in asks for the location
        runStarted(BaseService.class);
        fix(device, "131", 39.9, 116.4);
        waitFor("the report", () -> Background.location(uid) != null);
        // The code sent as the string "131" is stored as the number 131.
        assertEquals(131, Background.location(uid).get("code").getAsInt());
        assertEquals(116.4, Background.location(uid).get("longi").getAsDouble(), 1e-9);
        assertEquals(39.9, Background.location(uid).get("lati").getAsDouble(), 1e-9);

        // SystemClock.sleep moves Robolectric's clock on two seconds, so the next fix carries a
        // later elapsed time.
        SystemClock.sleep(2000);
        fix(device, "289", 31.2, 121.5);
        settle();
        // The second city is not reported: the stored code is still the first one.
        assertEquals(131, Background.location(uid).get("code").getAsInt());
    }

    @Test
    public void noReportWithoutCityOrLogin() {
        ShadowLocationManager device = device();
        LocationManager.getInstance().start();
        fix(device, "131", 39.9, 116.4);
        Sessions.loginAdmin();
        int uid = AppPrefs.getUid();
        LocationManager.getInstance().start();
        fix(device, null, 39.9, 116.4);
        SystemClock.sleep(2000);
        fix(device, "131", 39.9, 116.4);
        settle();
        // None of the three fixes, including the later one with a city, reached the backend for
        // this user.
        assertNull(Background.location(uid));
    }
}
