/*
 * Starts a capture on the activity's camera when clicked, hiding the buttons first.
 */
package com.belbezo.photojournal.ui.activity;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {
    final AndroidCamera activity;

    TakePhotoClickListener(AndroidCamera androidCamera) {
        this.activity = androidCamera;
    }

    @Override
    public void onClick(View view) {
        this.activity.buttonsLayout.setVisibility(View.INVISIBLE);
        // The shutter callback handles the sound and animation, no raw callback is passed, and the
        // JPEG goes to the activity's pictureCallback.
        this.activity.camera.takePicture(new ShutterSoundCallback(this), null, this.activity.pictureCallback);
    }
}
