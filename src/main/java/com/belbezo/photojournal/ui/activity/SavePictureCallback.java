/*
 * Writes the JPEG bytes from a camera capture to a new temp file in the app cache and stores that
 * file in the activity's tempFile field. It then shows the photo by posting a
 * ShowSavedImageRunnable to the UI thread. A failure to create or write the file is logged and the
 * display step is skipped.
 */
package com.belbezo.photojournal.ui.activity;

import android.hardware.Camera;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SavePictureCallback implements Camera.PictureCallback {
    final AndroidCamera activity;

    SavePictureCallback(AndroidCamera androidCamera) {
        this.activity = androidCamera;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        File tempDir = this.activity.getCacheDir();
        // Cleared first, so a failed create leaves null instead of the previous shot's file.
        this.activity.tempFile = null;
        try {
            // createTempFile adds a random part between the prefix and the suffix, so each shot
            // gets its own file.
            this.activity.tempFile = File.createTempFile("_temp_", ".jpg", tempDir);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(new ByteArrayInputStream(data));
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(this.activity.tempFile));
            // Copies in 1024-byte chunks; read returns -1 at the end of the array, which ends the
            // loop.
            byte[] buffer = new byte[1024];
            while (true) {
                int count = bufferedInputStream.read(buffer);
                if (count > 0) {
                    bufferedOutputStream.write(buffer, 0, count);
                } else {
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            // Both streams are closed even when the copy failed; closing the output stream flushes
            // its buffer into the file.
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d("PJ", "saved Image to " + this.activity.tempFile.getAbsolutePath());
        // Views may only be changed on the UI thread, so the display step is posted there.
        this.activity.runOnUiThread(new ShowSavedImageRunnable(this));
    }
}
