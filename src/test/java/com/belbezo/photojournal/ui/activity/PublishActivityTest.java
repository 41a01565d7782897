/*
 * Tests PublishActivity, which creates a journal entry for a new photo or edits a stored one, in a
 * Robolectric sandbox. A plain host Activity calls the static start helpers, and the intent it
 * started is used to build the activity, so each test passes through the same extras the app uses.
 * Location comes from a GPSTracker service fed by a shadow LocationManager, and addresses come
 * from a GeocodeServer started in the test. Rows are read back through PhotoDatabaseHelper to
 * check saves, edits and deletes.
 */
package com.belbezo.photojournal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.belbezo.photojournal.GPSTracker;
import com.belbezo.photojournal.PhotoDatabaseHelper;
import com.belbezo.photojournal.PhotoRecord;
import com.belbezo.photojournal.R;

import geocodeserver.GeocodeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The row counts asserted below, such as a single row after an edit, rely on each test
     * starting with an empty database.
     */
    private final PhotoDatabaseHelper db = new PhotoDatabaseHelper(app);

    /**
     * Sets GPS on or off as given, turns the network provider off, and makes fix (null for none)
     * GPS's last known location. Only then is GPSTracker created and started, so it sees that
     * state when it starts.
     */
    private void startTracker(boolean providerOn, Location fix) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, providerOn);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Robolectric.buildService(GPSTracker.class).create().startCommand(0, 0);
    }

    /**
     * A non-null photoUri opens a new entry through startWithPhotoUri; otherwise rowId selects a
     * stored row. The intent the host started is then replayed into a fully set-up
     * PublishActivity.
     */
    private PublishActivity open(Uri photoUri, long rowId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (photoUri != null) {
            PublishActivity.startWithPhotoUri(host, photoUri);
        } else {
            PublishActivity.startWithRowId(host, rowId);
        }
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
    }

    private PublishActivity openNew() throws Exception {
        // A fresh, empty temp file serves as the new photo; rowId 0 is not used on this path.
        return open(Uri.fromFile(File.createTempFile("photo", ".jpg")), 0);
    }

    /**
     * PhotoRecord takes longitude before latitude, so lng and lat are passed in the opposite order
     * to this method's parameters; the favorite field is "favorite", so stored entries start with
     * the checkbox checked.
     */
    private long insert(String path, String lat, String lng) {
        return db.insertPhoto(new PhotoRecord("Old title", "Desc", lng, lat, "Old street", "2020-05-01 10:00",
                1588327200000L, path, 1, "Oldland", "Oldtown", "tag", "favorite", ""));
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper after the click runs any work the click posted before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void newPhotoLocatesFromFixAndSavesIntoFeed() throws Exception {
        // The finally block stops the server even when an assertion fails.
        GeocodeServer server = GeocodeServer.start();
        try {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(48.8584);
            fix.setLongitude(2.2945);
            // The fix is stamped with the current time.
            fix.setTime(System.currentTimeMillis());
            startTracker(true, fix);
            PublishActivity a = openNew();
            // Writes a real 4x4 JPEG to the activity's photoPath so that ExifInterface can later
            // read coordinates from it.
            FileOutputStream out = new FileOutputStream(a.photoPath);
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();

            a.findViewById(R.id.btnLocate).performClick();
            // Waits at most 400 × 25 ms = 10 s, idling the main looper each round so that posted
            // results are applied, until the latest dialog stops showing.
            for (int i = 0; i < 400 && ShadowDialog.getLatestDialog().isShowing(); i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            // The address fields come from the geocode server's reply for the fix; the coordinates
            // are shown as given.
            assertEquals("Avenue Anatole France 5", text(a, R.id.ivAddress));
            assertEquals("Paris", text(a, R.id.ivCity));
            assertEquals("France", text(a, R.id.ivCountry));
            assertEquals("48.8584", text(a, R.id.ivLat));
            assertEquals("2.2945", text(a, R.id.ivLong));

            // Saving a new entry starts MainActivity with the show-loading action and the new
            // row's id in last_insert_id, then finishes the activity.
            a.findViewById(R.id.btnSave).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("com.belbezo.photojournal.action_show_loading_item", next.getAction());
            PhotoRecord row = db.getPhoto(next.getLongExtra("com.belbezo.photojournal.last_insert_id", 0));
            assertEquals("Avenue Anatole France 5", row.getAddress());
            assertEquals("48.8584", row.getLatitude());
            assertEquals(a.photoPath, row.getImagepath());
            assertTrue(a.isFinishing());
            float[] latLong = new float[2];
            // The saved JPEG carries the fix in its EXIF GPS tags; the tolerance of 1e-3 allows
            // for rounding in the stored values.
            assertTrue(new ExifInterface(a.photoPath).getLatLong(latLong));
            assertEquals(48.8584, latLong[0], 1e-3);
            assertEquals(2.2945, latLong[1], 1e-3);
        } finally {
            server.stop();
        }
    }

    @Test
    public void editShowsStoredValuesAndSaveUpdatesRow() {
        long id = insert("/none.jpg", "48.8584", "2.2945");
        PublishActivity a = open(null, id);
        assertEquals("Old title", text(a, R.id.etTitle));
        assertEquals("Old street", text(a, R.id.ivAddress));
        assertEquals("48.8584", text(a, R.id.ivLat));
        // The stored string is parsed to a double, so the value is compared exactly.
        assertEquals(2.2945, a.longitude, 0);
        assertTrue(((android.widget.CheckBox) a.findViewById(R.id.cbFavorite)).isChecked());

        ((android.widget.EditText) a.findViewById(R.id.etTitle)).setText("New title");
        ((android.widget.CheckBox) a.findViewById(R.id.cbFavorite)).setChecked(false);
        a.findViewById(R.id.btnSave).performClick();

        PhotoRecord row = db.getPhoto(id);
        assertEquals("New title", row.getTitle());
        // Unchecking favorite stores an empty category, and the edit updates the row in place
        // instead of adding one, so there is still exactly one row.
        assertEquals("", row.getCategory());
        assertEquals(1, db.queryRecent(false, 0).size());
        assertEquals("com.belbezo.photojournal.action_show_loading_item",
                shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void deleteRemovesEntryWithAndWithoutFile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File deleted = File.createTempFile("photo", ".jpg");
        File kept = File.createTempFile("photo", ".jpg");
        long first = insert(deleted.getPath(), "0", "0");
        long second = insert(kept.getPath(), "0", "0");

        open(null, first).findViewById(R.id.btnDelete).performClick();
        // The positive button deletes the row and its file; the negative button deletes only the
        // row, as the file checks below show.
        click(AlertDialog.BUTTON_POSITIVE);
        open(null, second).findViewById(R.id.btnDelete).performClick();
        click(AlertDialog.BUTTON_NEGATIVE);

        // Both rows are gone, whichever button was pressed.
        assertEquals(0, db.queryRecent(false, 0).size());
        assertFalse(deleted.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void storedEntryWithoutCoordinatesSaysSoAndUnchecksSwitch() {
        // Coordinates "0","0" count as none: turning the map switch on shows the gps_invalid toast
        // and turns the switch back off, while a stored entry still shows the delete button.
        PublishActivity a = open(null, insert("/none.jpg", "0", "0"));
        a.ivAddToMap.setChecked(true);
        assertEquals(a.getString(R.string.gps_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(a.ivAddToMap.isChecked());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnDelete).getVisibility());
    }

    @Test
    public void locateAlertsWhenLocationOffOrUnknown() throws Exception {
        startTracker(false, null);
        PublishActivity a = openNew();
        // A new entry has no delete button.
        assertEquals(View.GONE, a.findViewById(R.id.btnDelete).getVisibility());

        a.findViewById(R.id.btnLocate).performClick();
        // With GPS off and no fix, locating shows a dialog whose positive button opens the
        // location source settings.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS now on but still no fix, turning the map switch on brings up a dialog whose
        // positive button puts unknown_location into filePath.
        a.ivAddToMap.setChecked(true);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.unknown_location), a.filePath);
        a.findViewById(R.id.btnSave).performClick();
        // The cast is needed because queryRecent's elements are not typed as PhotoRecord here; the
        // only row is the one just saved.
        PhotoRecord row = (PhotoRecord) db.queryRecent(false, 0).get(0);
        assertEquals("Unknown location", row.getAddress());
        assertEquals("0", row.getLatitude());
    }
}
