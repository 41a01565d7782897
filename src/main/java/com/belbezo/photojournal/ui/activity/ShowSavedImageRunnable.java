/*
 * Swaps the live preview for the saved photo: it decodes the temp file, hides the preview
 * container and shows the bitmap in the photo view.
 */
package com.belbezo.photojournal.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

class ShowSavedImageRunnable implements Runnable {
    final SavePictureCallback callback;

    ShowSavedImageRunnable(SavePictureCallback savePictureCallback) {
        this.callback = savePictureCallback;
    }

    @Override
    public void run() {
        // decodeFile returns null when the file cannot be decoded, and the view then shows
        // nothing.
        Bitmap bitmap = BitmapFactory.decodeFile(this.callback.activity.tempFile.getAbsolutePath());
        this.callback.activity.previewContainer.setVisibility(View.INVISIBLE);
        this.callback.activity.takenPhotoView.setVisibility(View.VISIBLE);
        this.callback.activity.takenPhotoView.setImageBitmap(bitmap);
        // When previewEnabled is set, the photo is turned -90 degrees; otherwise the rotation is
        // reset to 0 so an earlier turn does not remain.
        if (this.callback.activity.previewEnabled) {
            this.callback.activity.takenPhotoView.setRotation(-90.0f);
        } else {
            this.callback.activity.takenPhotoView.setRotation(0.0f);
        }
    }
}
