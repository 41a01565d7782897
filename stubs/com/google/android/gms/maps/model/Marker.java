// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model): a marker kept as a plain view
// in the middle of its map: the info window (title and snippet, hidden until showInfoWindow), the icon and
// the position.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds each marker as a pin of info window, icon and coordinates label, centred in the map view
 * whatever its position, unlike the Maps API, which draws each marker at its coordinates.
 */
public final class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final TextView infoWindow;
    private final ImageView icon;

    public Marker(ViewGroup map, MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;

        Context context = map.getContext();
        infoWindow = new TextView(context);
        infoWindow.setText(title + "\n" + snippet);
        infoWindow.setTextColor(Color.BLACK);
        infoWindow.setBackgroundColor(Color.WHITE);
        infoWindow.setPadding(16, 8, 16, 8);
        infoWindow.setVisibility(View.GONE);
        icon = new ImageView(context);
        TextView where = new TextView(context);
        where.setText(position.latitude + ", " + position.longitude);
        where.setTextColor(Color.DKGRAY);

        LinearLayout pin = new LinearLayout(context);
        pin.setOrientation(LinearLayout.VERTICAL);
        pin.setGravity(Gravity.CENTER_HORIZONTAL);
        pin.addView(infoWindow);
        pin.addView(icon);
        pin.addView(where);
        map.addView(pin, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(BitmapDescriptor descriptor) {
        icon.setImageBitmap(descriptor.bitmap);
    }

    public void showInfoWindow() {
        infoWindow.setVisibility(View.VISIBLE);
    }

    public boolean isInfoWindowShown() {
        return infoWindow.getVisibility() == View.VISIBLE;
    }
}
