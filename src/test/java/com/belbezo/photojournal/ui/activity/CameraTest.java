/*
 * Robolectric tests for taking a photo. The feed's create button picks the system camera screen
 * when external storage is mounted and the in-app AndroidCamera when it is read-only, and either
 * way a kept photo ends in a PublishActivity started with a photo_uri extra. The in-app camera
 * tests also cover discarding, a cache folder that cannot hold the temp file, switching with one
 * or two cameras, and the orientation sensor that rotates the buttons until the screen pauses.
 * ShadowCamera's camera list must be filled before an AndroidCamera is set up.
 */
package com.belbezo.photojournal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.belbezo.photojournal.GPSTracker;
import com.belbezo.photojournal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * Real JPEG bytes of a 4x4 bitmap at quality 90, small enough to compare byte for byte.
     */
    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The create button on the feed, with the storage state given; returns the screen it opens. */
    private Intent createButton(String storageState) {
        ShadowEnvironment.setExternalStorageState(storageState);
        // A GPSTracker service is created and started before the feed is built.
        Robolectric.buildService(GPSTracker.class).create().startCommand(0, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnCreate).performClick();
        // The create button only starts an activity; the test reads that intent instead of running
        // the screen.
        return shadowOf(main).getNextStartedActivity();
    }

    private AndroidCamera inAppCamera(int cameras) {
        // Registers camera ids 0 to cameras - 1; with 2, the ids are 0, opened first, and 1.
        for (int i = 0; i < cameras; i++) {
            ShadowCamera.addCameraInfo(i, new Camera.CameraInfo());
        }
        return Robolectric.buildActivity(AndroidCamera.class).setup().get();
    }

    @Test
    public void systemCameraPhotoGoesToPublish() throws Exception {
        Intent next = createButton(Environment.MEDIA_MOUNTED);
        assertEquals(NativeCameraActivity.class.getName(), next.getComponent().getClassName());
        NativeCameraActivity screen = Robolectric.buildActivity(NativeCameraActivity.class, next).setup().get();
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ask.getAction());
        Uri output = ask.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the JPEG at the EXTRA_OUTPUT path, as the camera app would before returning.
        FileOutputStream out = new FileOutputStream(output.getPath());
        out.write(jpeg());
        out.close();

        // RESULT_OK must start PublishActivity with that same URI and finish the screen.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, new Intent());

        Intent publish = shadowOf(screen).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(output, publish.getParcelableExtra("photo_uri"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void systemCameraCancelledOnlyFinishes() {
        NativeCameraActivity screen = Robolectric.buildActivity(NativeCameraActivity.class).setup().get();
        Intent ask = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void inAppCameraKeptPhotoGoesToPublish() throws Exception {
        Intent next = createButton(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertEquals(AndroidCamera.class.getName(), next.getComponent().getClassName());
        // createButton registers no camera, so one is added before this screen is set up.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        AndroidCamera camera = Robolectric.buildActivity(AndroidCamera.class, next).setup().get();

        // The host's camera calls back with no bytes; the bytes taken are then handed over as a
        // device's camera would.
        camera.findViewById(R.id.shutterButton).performClick();
        // The shutter tap alone shows the confirm layout and plays the click sound.
        assertEquals(View.VISIBLE, camera.confirmLayout.getVisibility());
        assertTrue(shadowOf(camera.shutterSound).wasResourcePlayed(R.raw.camera_click));
        byte[] taken = jpeg();
        camera.pictureCallback.onPictureTaken(taken, camera.camera);
        // Kept before accept so that the release can be checked on this device afterwards.
        Camera device = camera.camera;
        camera.acceptButton.performClick();

        Intent publish = shadowOf(camera).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        Uri photo = publish.getParcelableExtra("photo_uri");
        // The published file holds exactly the bytes the callback received.
        assertArrayEquals(taken, Files.readAllBytes(new File(photo.getPath()).toPath()));
        assertTrue(shadowOf(device).isReleased());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void discardReturnsToPreview() {
        AndroidCamera camera = inAppCamera(1);
        camera.findViewById(R.id.shutterButton).performClick();
        // Read before discard, which is expected to delete it.
        File temp = camera.tempFile;
        camera.findViewById(R.id.discardButton).performClick();

        assertFalse(temp.exists());
        // Discard restores the capture state: the confirm bar and the taken photo are hidden, and
        // the buttons and preview are shown.
        assertEquals(View.INVISIBLE, camera.confirmLayout.getVisibility());
        assertEquals(View.VISIBLE, camera.buttonsLayout.getVisibility());
        assertEquals(View.VISIBLE, camera.previewContainer.getVisibility());
        assertEquals(View.INVISIBLE, camera.takenPhotoView.getVisibility());
    }

    @Test
    public void photoThatCannotBeSavedIsNeitherShownNorKept() throws Exception {
        AndroidCamera camera = inAppCamera(1);
        File cache = camera.getCacheDir();
        for (File f : cache.listFiles()) {
            f.delete();
        }
        // A file where the cache folder was: no temp file can be made in it.
        cache.delete();
        cache.createNewFile();

        camera.findViewById(R.id.shutterButton).performClick();
        // Runs any work the shutter posted to the main looper before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With no temp file, nothing is shown, and accept starts nothing and leaves the screen
        // open.
        assertNull(camera.tempFile);
        assertEquals(View.INVISIBLE, camera.takenPhotoView.getVisibility());
        camera.acceptButton.performClick();
        assertNull(shadowOf(camera).getNextStartedActivity());
        assertFalse(camera.isFinishing());
    }

    @Test
    public void switchWithOneCameraToastsAndWithTwoReopens() {
        AndroidCamera one = inAppCamera(1);
        Camera only = one.camera;
        one.changeCameraButton.performClick();
        // A single camera gives a toast and keeps the open camera unreleased.
        assertEquals("Sorry, your phone has only one camera!", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(only).isReleased());

        AndroidCamera two = inAppCamera(2);
        Camera back = two.camera;
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // With two cameras, switching releases camera 0 and opens camera 1 as a new Camera object.
        two.changeCameraButton.performClick();
        assertTrue(shadowOf(back).isReleased());
        assertNotSame(back, two.camera);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void orientationSensorTurnsButtonsWhileShown() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Activity.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        ShadowSensorManager sensors = shadowOf(manager);
        // The sensor must exist before setup so the activity can register for it.
        sensors.addSensor(sensor);
        ActivityController<AndroidCamera> controller = Robolectric.buildActivity(AndroidCamera.class);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        AndroidCamera camera = controller.setup().get();

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[] {0, -90, 0}).build());
        assertTrue(camera.previewEnabled);
        assertEquals(-90f, camera.acceptButton.getRotation(), 0f);

        // Pausing unregisters the orientation listener.
        controller.pause();
        assertTrue(sensors.getListeners().isEmpty());
    }
}
