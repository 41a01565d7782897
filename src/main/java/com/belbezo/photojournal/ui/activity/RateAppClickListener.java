/*
 * Opens this app's store listing through a market: link when a dialog button is clicked.
 */
package com.belbezo.photojournal.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RateAppClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final Context context;

    RateAppClickListener(BaseActivity baseActivity, Context context) {
        this.activity = baseActivity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        // The id is the package name of the given context, so the link points at that package's
        // listing.
        String url = "market://details?id=" + this.context.getPackageName();

        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Started from the context, not the activity; nothing opens when nothing handles market:
        // links.
        try {
            context.startActivity(browse);
        } catch (ActivityNotFoundException e) {
            // A missing handler is only logged, and the click has no other effect.
            e.printStackTrace();
        }
    }
}
