/*
 * Forwards each location fix from the platform's location callbacks to the tracker's own
 * onLocationChanged, so the tracker sees every new position as it arrives.
 */
package com.belbezo.photojournal;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * LocationManager listener that hands each fix to the tracker.
 */
class GpsLocationListener implements LocationListener {
    final GPSTracker tracker;

    GpsLocationListener(GPSTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onLocationChanged(Location location) {
        tracker.onLocationChanged(location);
    }

    /**
     * This callback and the two provider callbacks below are left empty, so fixes are the only
     * events that reach the tracker.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
