// Stand-in for the Google Maps Android API (com.google.android.gms.maps): the map of a MapView; it adds
// markers and nothing else.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    private final MapView view;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public final Marker addMarker(MarkerOptions options) {
        return new Marker(view, options);
    }
}
