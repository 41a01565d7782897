package com.belbezo.photojournal.ui.activity;

import android.hardware.Camera;
import android.view.View;

/**
 * Runs at the moment of capture: click sound, shutter animation, then the confirm layout.
 */
class ShutterSoundCallback implements Camera.ShutterCallback {
    final TakePhotoClickListener clickListener;

    ShutterSoundCallback(TakePhotoClickListener takePhotoClickListener) {
        this.clickListener = takePhotoClickListener;
    }

    @Override
    public void onShutter() {
        // The screen's pool, whose click was loaded when the screen opened.
        // Full volume on both channels, priority 0, no loop, normal playback rate.
        this.clickListener.activity.shutterSound.play(this.clickListener.activity.shutterSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        this.clickListener.activity.playShutterAnimation();
        this.clickListener.activity.confirmLayout.setVisibility(View.VISIBLE);
    }
}
