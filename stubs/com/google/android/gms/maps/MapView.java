// Stand-in for the Google Maps Android API (com.google.android.gms.maps): a plain map-coloured view that draws
// no tiles; its GoogleMap shows each marker's info window, icon and position in the middle of it.
package com.google.android.gms.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE5E3DF);
        map = new GoogleMap(this);
    }

    public final GoogleMap getMap() {
        return map;
    }
}
