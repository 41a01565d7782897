/*
 * Makes a back button on the photo pager act like the system back key.
 */
package com.belbezo.photojournal.ui.activity;

import android.view.View;

class ImagePagerBackClickListener implements View.OnClickListener {
    final ImagePagerActivity activity;

    ImagePagerBackClickListener(ImagePagerActivity imagePagerActivity) {
        this.activity = imagePagerActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
