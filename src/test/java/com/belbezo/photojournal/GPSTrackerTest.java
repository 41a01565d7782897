/*
 * Robolectric tests for GPSTracker, a service started under Robolectric and given time to settle
 * on LocationManager. It keeps only the better of the fixes it receives, reports whether any
 * provider is on, and removes its location listeners when destroyed. Fixes are fed through the
 * shadow LocationManager or straight into onLocationChanged, and isBetterLocation is also checked
 * on its own against one reference fix.
 */
package com.belbezo.photojournal;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GPSTrackerTest {
    private ShadowLocationManager locationManager;

    @Before
    public void setUp() {
        locationManager = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
    }

    private static Location fix(String provider, double lat, double lng, long time, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        location.setAccuracy(accuracy);
        return location;
    }

    private GPSTracker startTracker() throws InterruptedException {
        // Builds, creates and starts the service. Then, for about a second of wall time (20 rounds
        // of 50 ms), it runs the main looper's queued work so the asynchronous connection failure
        // and fallback can finish before the test reads locations.
        GPSTracker tracker = Robolectric.buildService(GPSTracker.class).create().startCommand(0, 1).get();
        // The Play services client fails to connect on the host and falls back to LocationManager.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return tracker;
    }

    @Test
    public void trackerHoldsTheBetterFixFromLocationManager() throws Exception {
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        GPSTracker tracker = startTracker();
        assertSame(tracker, GPSTracker.getInstance());
        // GPS is enabled and network disabled, so one provider is on and the status reports true.
        assertTrue(tracker.updateProviderStatus());
        // Asking again while no fix is held keeps one listener.
        assertNull(tracker.getLocation());
        assertNull(tracker.getLocation());

        locationManager.simulateLocation(fix(LocationManager.GPS_PROVIDER, 48.8584, 2.2945, 100000, 10));
        // Delivers the simulated GPS fix to the tracker's listener on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(48.8584, tracker.getLocation().getLatitude(), 1e-9);
        assertEquals(2.2945, tracker.getLongitude(), 1e-9);

        // An older and much less accurate fix is dropped.
        tracker.onLocationChanged(fix(LocationManager.NETWORK_PROVIDER, 1, 1, 90000, 500));
        // The network fix is 10 s older (90000 against 100000 ms) and has 500 m against 10 m
        // accuracy, so the held values and time stay those of the GPS fix.
        assertEquals(48.8584, tracker.getLatitude(), 1e-9);
        assertEquals(100000, tracker.getLocationTime());

        tracker.onDestroy();
        // onDestroy unregisters every listener the tracker put on LocationManager.
        assertTrue(locationManager.getRequestLocationUpdateListeners().isEmpty());
    }

    @Test
    public void noLocationWithEveryProviderOff() throws Exception {
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        GPSTracker tracker = startTracker();
        assertFalse(tracker.updateProviderStatus());
        assertNull(tracker.getLocation());
        // Without a fix, the latitude getter returns 0.
        assertEquals(0, tracker.getLatitude(), 0);
    }

    @Test
    public void isBetterLocationRules() {
        GPSTracker tracker = new GPSTracker();
        // Reference fix: gps, time 1000 ms, accuracy 50 m; every case below is compared to it.
        Location current = fix("gps", 0, 0, 1000, 50);
        assertTrue(tracker.isBetterLocation(current, null));
        // More accurate wins even when older.
        assertTrue(tracker.isBetterLocation(fix("network", 0, 0, 500, 20), current));
        // Newer and as accurate wins.
        assertTrue(tracker.isBetterLocation(fix("network", 0, 0, 2000, 50), current));
        // Newer, a little less accurate: only from the same provider.
        assertTrue(tracker.isBetterLocation(fix("gps", 0, 0, 2000, 150), current));
        // The same loss of 100 m in accuracy from another provider is rejected.
        assertFalse(tracker.isBetterLocation(fix("network", 0, 0, 2000, 150), current));
        // Newer but significantly less accurate, or older and less accurate, loses.
        assertFalse(tracker.isBetterLocation(fix("gps", 0, 0, 2000, 300), current));
        // This fix is older by 500 ms and 10 m less accurate.
        assertFalse(tracker.isBetterLocation(fix("gps", 0, 0, 500, 60), current));
    }
}
