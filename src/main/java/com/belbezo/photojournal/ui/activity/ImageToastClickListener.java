/*
 * Shows the title of the photo at a fixed pager position in a long toast when its image is tapped.
 */
package com.belbezo.photojournal.ui.activity;

import android.view.View;
import android.widget.Toast;

class ImageToastClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;
    final int position;

    ImageToastClickListener(ImagePagerAdapter imagePagerAdapter, int position) {
        this.adapter = imagePagerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The photo is looked up at tap time, so the list must still hold that position then.
        Toast.makeText(this.adapter.activity.getApplicationContext(), this.adapter.activity.photos.get(this.position).getTitle(), Toast.LENGTH_LONG).show();
    }
}
