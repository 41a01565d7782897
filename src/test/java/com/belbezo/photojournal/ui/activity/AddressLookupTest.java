/*
 * Robolectric tests for how LocationAddressTask and CoordinatesAddressTask turn a position into an
 * address string. They try a point that the GeocodeServer started for each test answers, a point
 * only a shadowed platform Geocoder answers, and a point neither answers. Each lookup joins
 * street, city and country with commas and keeps the three parts in fields, and both task types
 * must give the same text for the same point.
 */
package com.belbezo.photojournal.ui.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import geocodeserver.GeocodeServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddressLookupTest {
    private GeocodeServer server;
    private PublishActivity activity;

    /** A platform geocoder that knows every place as one address of a single line. */
    @Implements(Geocoder.class)
    public static class KnownPlaceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and the result limit, so any point resolves to the same single
         * address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "Main Street 1");
            address.setLocality("Springfield");
            address.setCountryName("Freedonia");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, stopped in tearDown so the next test can start another.
        server = GeocodeServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
                .putExtra("photo_uri", Uri.fromFile(File.createTempFile("photo", ".jpg")));
        activity = Robolectric.buildActivity(PublishActivity.class, intent).create().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void knownPlaceComesFromTheGeocodingApi() {
        LocationAddressTask fromFix = new LocationAddressTask(activity, activity, 0, null);
        // The result is street, city and country joined by ", ", and each part is also left in the
        // task's street, city and country fields.
        assertEquals("Piazza del Colosseo 1, Rome, Italy", fromFix.lookupAddress(at(41.8903, 12.4923)));
        assertEquals("Piazza del Colosseo 1", fromFix.street);
        assertEquals("Rome", fromFix.city);
        assertEquals("Italy", fromFix.country);

        CoordinatesAddressTask fromCoordinates = new CoordinatesAddressTask(activity, activity, 1, null);
        assertEquals("Piazza del Colosseo 1, Rome, Italy", fromCoordinates.lookupAddress(41.8903, 12.4923));
        // 0,0 counts as no fix and looks nothing up.
        assertEquals("", new CoordinatesAddressTask(activity, activity, 1, null).lookupAddress(0.0, 0.0));
    }

    @Test
    @Config(shadows = KnownPlaceGeocoder.class)
    public void unknownPlaceFallsBackToThePlatformGeocoder() {
        LocationAddressTask task = new LocationAddressTask(activity, activity, 0, null);
        // The server has no answer for this point, so the shadow geocoder's address line, locality
        // and country name form the result.
        assertEquals("Main Street 1, Springfield, Freedonia", task.lookupAddress(at(-33.9, 18.4)));
        assertEquals("Springfield", task.city);
        CoordinatesAddressTask fromCoordinates = new CoordinatesAddressTask(activity, activity, 1, null);
        assertEquals("Main Street 1, Springfield, Freedonia", fromCoordinates.lookupAddress(-33.9, 18.4));
    }

    @Test
    public void placeNobodyKnowsIsUnknownLocation() {
        // Neither the server nor the default shadow geocoder knows the point, so both tasks return
        // the fixed text Unknown location.
        assertEquals("Unknown location", new LocationAddressTask(activity, activity, 0, null).lookupAddress(at(-33.9, 18.4)));
        assertEquals("Unknown location", new CoordinatesAddressTask(activity, activity, 1, null).lookupAddress(-33.9, 18.4));
    }
}
