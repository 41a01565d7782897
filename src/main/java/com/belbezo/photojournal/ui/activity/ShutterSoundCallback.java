package com.belbezo.photojournal.ui.activity;

import android.hardware.Camera;
import android.media.SoundPool;
import android.view.View;

import com.belbezo.photojournal.R;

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
        // one stream at a time on the notification audio stream
        SoundPool soundPool = new SoundPool(1, 5, 0);
        // Full volume on both channels, priority 0, no loop, normal playback rate.
        soundPool.play(soundPool.load(this.clickListener.activity.context, R.raw.camera_click, 0), 1.0f, 1.0f, 0, 0, 1.0f);
        this.clickListener.activity.playShutterAnimation();
        this.clickListener.activity.confirmLayout.setVisibility(View.VISIBLE);
    }
}
