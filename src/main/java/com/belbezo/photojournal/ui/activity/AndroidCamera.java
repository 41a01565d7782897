package com.belbezo.photojournal.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belbezo.photojournal.R;
import com.belbezo.photojournal.ui.view.CameraPreview;

import java.io.File;

/**
 * In-app camera, used when external storage is not writable: preview, shutter, then confirm or
 * discard the photo held in a temp file in the cache dir.
 */
public class AndroidCamera extends Activity {

    static String lastPhotoPath;

    Context context;
    Camera camera;
    CameraPreview cameraPreview;
    FrameLayout previewContainer;
    View buttonsLayout;
    View confirmLayout;
    ImageView takenPhotoView;
    View shutterView;
    View acceptButton;
    View changeCameraButton;
    File tempFile;
    SavePictureCallback pictureCallback;
    SoundPool shutterSound;
    int shutterSoundId;
    boolean previewEnabled;
    // Set by openCamera to the id of the camera it opened; the switch applies it once as the
    // buttons' orientation.
    int cameraIdHint = -1;
    OrientationEventListener orientationListener;

    private int cameraId = -1;
    private SensorManager sensorManager;
    private OrientationSensorListener sensorListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android_camera);
        context = this;
        previewContainer = (FrameLayout) findViewById(R.id.previewContainer);
        buttonsLayout = findViewById(R.id.buttonsLayout);
        confirmLayout = findViewById(R.id.confirmLayout);
        takenPhotoView = (ImageView) findViewById(R.id.takenPhotoView);
        shutterView = findViewById(R.id.shutterView);
        acceptButton = findViewById(R.id.acceptButton);
        changeCameraButton = findViewById(R.id.changeCameraButton);

        cameraPreview = new CameraPreview(this);
        previewContainer.addView(cameraPreview);
        pictureCallback = new SavePictureCallback(this);
        // One stream at a time on the notification audio stream, loaded ahead of the shutter
        // since loading is asynchronous; released with the screen.
        shutterSound = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        shutterSoundId = shutterSound.load(this, R.raw.camera_click, 0);
        orientationListener = new ButtonsOrientationListener(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorListener = new OrientationSensorListener(this);

        findViewById(R.id.shutterButton).setOnClickListener(new TakePhotoClickListener(this));
        acceptButton.setOnClickListener(new ConfirmPhotoClickListener(this));
        findViewById(R.id.discardButton).setOnClickListener(new DiscardPhotoClickListener(this));
        changeCameraButton.setOnClickListener(new SwitchCameraClickListener(this));
        findViewById(R.id.backButton).setOnClickListener(new CameraBackClickListener(this));

        openCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(sensorListener);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        shutterSound.release();
        super.onDestroy();
    }

    /**
     * Opens the camera after the one opened last (the other one when switching), then hands it to
     * the preview.
     */
    void openCamera() {
        cameraId = cameraId + 1 < Camera.getNumberOfCameras() ? cameraId + 1 : 0;
        camera = Camera.open(cameraId);
        // The activity is portrait only, the camera sensors are landscape.
        camera.setDisplayOrientation(90);
        cameraIdHint = cameraId;
        cameraPreview.setCamera(camera);
    }

    void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Moves the confirmed temp photo out of the cache into the files dir, where it stays as the
     * entry's photo.
     */
    void savePhotoFromTemp() {
        File photo = new File(getFilesDir(), "PJ_" + System.currentTimeMillis() + ".jpg");
        tempFile.renameTo(photo);
        lastPhotoPath = photo.getAbsolutePath();
    }

    /**
     * White flash over the screen that fades out, then is hidden by HideAnimatorListener.
     */
    void playShutterAnimation() {
        shutterView.setVisibility(View.VISIBLE);
        shutterView.setAlpha(1.0f);
        shutterView.animate().alpha(0.0f).setDuration(300).setListener(new HideAnimatorListener(this));
    }

    /**
     * Turns the accept and switch buttons against the device's rotation, in quarter turns.
     */
    static class ButtonsOrientationListener extends OrientationEventListener {
        final AndroidCamera activity;

        ButtonsOrientationListener(AndroidCamera androidCamera) {
            super(androidCamera);
            this.activity = androidCamera;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation != ORIENTATION_UNKNOWN) {
                float rotation = -(((orientation + 45) / 90) * 90 % 360);
                this.activity.acceptButton.setRotation(rotation);
                this.activity.changeCameraButton.setRotation(rotation);
            }
        }
    }
}
