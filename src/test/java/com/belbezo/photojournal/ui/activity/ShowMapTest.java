/*
 * Checks that ShowMap reads the position, title, address and image path from its intent extras and
 * places a marker with the title, and with the address as its snippet. The test then polls until
 * the marker's info window is shown with the photo loaded into the pin view. Tapping the toolbar's
 * ImageButton must finish the activity.
 */
package com.belbezo.photojournal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.belbezo.photojournal.R;
import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShowMapTest {

    @Test
    public void showsMarkerWithPhotoAsIcon() throws Exception {
        // A real 40x30 PNG in the cache directory gives the image loader a file to decode.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // The extra keys are lat, long, title, address, imgpath and date, with lat and long as
        // doubles.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowMap.class)
                .putExtra("lat", 48.8584).putExtra("long", 2.2945)
                .putExtra("title", "Tower").putExtra("address", "Avenue Anatole France 5, Paris, France")
                .putExtra("imgpath", photo.getPath()).putExtra("date", "2015-03-01");
        ShowMap activity = Robolectric.buildActivity(ShowMap.class, intent).setup().get();

        assertEquals(48.8584, activity.marker.getPosition().latitude, 0);
        assertEquals(2.2945, activity.marker.getPosition().longitude, 0);
        assertEquals("Tower", activity.marker.getTitle());
        assertEquals("Avenue Anatole France 5, Paris, France", activity.marker.getSnippet());

        // Glide decodes on its own threads and delivers on the main looper.
        for (int i = 0; i < 100 && !activity.marker.isInfoWindowShown(); i++) {
            // Waits at most 100 × 20 ms = 2 s, running the main looper's queued work after each
            // sleep.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.marker.isInfoWindowShown());
        // The map view's first child is taken as the pin, and the pin's second child as the image;
        // a non-null drawable means the photo was delivered.
        ViewGroup pin = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.map)).getChildAt(0);
        assertNotNull(((ImageView) pin.getChildAt(1)).getDrawable());

        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        // The toolbar's ImageButton is taken as its up button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
