/*
 * Builds the screen entirely from intent extras: date, lat, long, title, address and imgpath.
 * getDouble gives 0.0 for a missing lat or long, placing the marker at 0,0.
 */
package com.belbezo.photojournal.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.belbezo.photojournal.AppUtils;
import com.belbezo.photojournal.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map screen of one entry: a marker at the entry's coordinates with its title and address, whose icon
 * becomes the entry's photo once Glide has loaded it (MarkerIconTarget). The toolbar shows the date.
 */
public class ShowMap extends ActionBarActivity {

    /**
     * Held as a field so the icon target, given this activity, can reach the marker after the
     * image load completes.
     */
    Marker marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_map);

        Bundle extras = getIntent().getExtras();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The layout must contain ivLogo, or this call throws before the toolbar is set.
        findViewById(R.id.ivLogo).setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        // The navigation icon reaches onOptionsItemSelected as android.R.id.home.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // getSupportActionBar is non-null only after setSupportActionBar, so this line must stay
        // after that call.
        getSupportActionBar().setTitle(extras.getString("date"));

        GoogleMap map = ((MapView) findViewById(R.id.map)).getMap();
        marker = map.addMarker(new MarkerOptions()
                .position(new LatLng(extras.getDouble("lat"), extras.getDouble("long")))
                .title(extras.getString("title"))
                .snippet(extras.getString("address")));

        // A 64 dp square converted to pixels, so the marker icon keeps one physical size across
        // screen densities.
        int iconSize = AppUtils.dpToPx(64);
        Glide.with(this).load(extras.getString("imgpath")).asBitmap().centerCrop()
                .into(new MarkerIconTarget(this, iconSize, iconSize));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the back click; other items fall through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
