/*
 * Started Android service that tracks the device location, preferring Google Play fused location
 * and falling back to the platform LocationManager when the client is not connected. onCreate
 * builds the GoogleApiClient, reads which providers are on and connects only if at least one is.
 * onConnected then requests fused updates every 30 s or 5 m. Fused updates arrive in
 * onLocationChanged, which keeps a reading only when isBetterLocation prefers it. getLocation
 * returns that cached fix or fetches a last-known one, onStartCommand publishes the running
 * instance through getInstance, and onDestroy releases the registrations through stopUsingGps.
 */
package com.belbezo.photojournal;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class GPSTracker extends Service implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Only onStartCommand assigns it, so it is null until the service is first started and then
     * points at the last started instance.
     */
    private static GPSTracker _instance = null;

    /**
     * Provider flags read in onCreate and refreshed by updateProviderStatus; getLocation uses them
     * to choose which LocationManager providers to ask.
     */
    private boolean gpsEnabled = false;
    private boolean networkEnabled = false;
    /**
     * True when at least one provider is on; it gates whether the client is asked to connect.
     */
    private boolean canGetLocation = false;

    /**
     * Best fix so far. getLocation, onLocationChanged and stopUsingGps write it, and stopUsingGps
     * resets it to null.
     */
    public Location location = null;
    protected LocationManager locationManager = null;
    private GoogleApiClient client = null;
    /**
     * Stays null until onConnected creates it, so a non-null value marks that fused updates were
     * requested; getLocation and stopUsingGps test it for that.
     */
    private LocationRequest request = null;
    /**
     * Platform listener for the fallback path, created lazily by getLocation.
     */
    private android.location.LocationListener listener = null;

    public GPSTracker() {

    }

    /**
     * Returns null until some instance has received onStartCommand.
     */
    public static GPSTracker getInstance() {
        return _instance;
    }

    /**
     * Binding is not supported; callers start the service and reach it through getInstance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Null-tolerant equality: two nulls are equal, and a single null is not.
     */
    private boolean equalStrings(String s1, String s2) {
        return (s1 == null) ? (s2 == null) : s1.equals(s2);
    }

    /**
     * Undoes both location paths. It removes the fallback listener from LocationManager and drops
     * the manager. Then, only if onConnected built a request, it removes fused updates,
     * unregisters this object from the client and disconnects. Clearing the cached fix means a
     * later getLocation fetches anew instead of returning the old reading.
     */
    private void stopUsingGps() {
        if (this.locationManager != null && listener != null) {
            this.locationManager.removeUpdates(listener);
            this.locationManager = null;
        }

        if (request != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
            client.unregisterConnectionFailedListener(this);
            client.unregisterConnectionCallbacks(this);
            client.disconnect();
        }

        this.location = null;
    }

    /**
     * Determines whether one Location reading is better than the current Location fix.
     * @param location  The new Location that you want to evaluate
     * @param currentBestLocation  The current Location fix, to which you want to compare the new one
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }

        // Check whether the new location fix is newer or older
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        // Any positive time difference counts as newer; no minimum gap applies.
        boolean isSignificantlyNewer = timeDelta > 0;
        // Accuracy is a radius in metres, so a positive delta means the new fix is less accurate.
        // The int cast truncates, so 10.7 m against 10.2 m gives 0 and counts as neither more nor
        // less accurate.
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        // Example: 250 m against 10 m gives 240, which is over 200, so a newer fix that is this
        // much worse is rejected.
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;
        // Example for the result: a newer fix from the same provider at 30 m against 10 m has
        // delta 20. It is less accurate but within 200, so the third clause accepts it. The same
        // fix from a different provider is rejected.
        boolean isFromSameProvider = equalStrings(location.getProvider(), currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        return isMoreAccurate
                || (isSignificantlyNewer && !isLessAccurate)
                || (isSignificantlyNewer && !isSignificantlyLessAccurate && isFromSameProvider);
    }

    /**
     * Return the current location, requesting updates if none is known yet
     *
     * @return Location
     */
    public Location getLocation() {
        // A cached fix returns at once, without any update request.
        if (this.location != null) {
            return this.location;
        }

        // Fused path: re-registers updates if onConnected already built a request, then reads the
        // client's last known fix, which may be null.
        if (client.isConnected()) {

            if (request != null) {
                LocationServices.FusedLocationApi.requestLocationUpdates(client, request, this);
            }

            this.location = LocationServices.FusedLocationApi.getLastLocation(client);
        }
        else {
            // One listener for every call, so re-requesting updates replaces its registration and
            // stopUsingGps removes them all.
            if (listener == null) {
                listener = new GpsLocationListener(this);
            }

            // Failures such as a missing permission (SecurityException) or an unknown provider
            // (IllegalArgumentException) are logged and swallowed. The method then returns
            // whatever fix was stored before the failure.
            try {
                if (this.networkEnabled) {
                    Log.d("GPS", "Network Enabled");
                    // Asks for network updates at most every 30000 ms or 5 m of movement, matching
                    // the fused request in onConnected.
                    this.locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            30000, 5, listener);

                    // The last known network fix is taken at once, so a caller gets something
                    // before the first update arrives.
                    if (this.locationManager != null) {
                        this.location = this.locationManager
                                .getLastKnownLocation(
                                        LocationManager.NETWORK_PROVIDER
                                );
                    }
                }

                //get the location by gps
                if (this.gpsEnabled) {
                    Log.d("GPS", "GPS Enabled");
                    // GPS is asked second, so when both providers are on, its last known fix
                    // replaces the network one, even when that is null.
                    this.locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            30000, 5, listener);

                    if (this.locationManager != null) {
                        this.location = this.locationManager.getLastKnownLocation(
                                LocationManager.GPS_PROVIDER
                        );
                    }
                }

            }
            catch (IllegalArgumentException ex) {
                //noinspection CallToPrintStackTrace
                ex.printStackTrace();
                Log.e("PJ", ex.getMessage(), ex);
            }
            catch (SecurityException ex) {
                //noinspection CallToPrintStackTrace
                ex.printStackTrace();
                Log.e("PJ", ex.getMessage(), ex);
            }
            catch (RuntimeException ex) {
                //noinspection CallToPrintStackTrace
                ex.printStackTrace();
                Log.e("PJ", ex.getMessage(), ex);
            }
            catch (Exception ex) {
                //noinspection CallToPrintStackTrace
                ex.printStackTrace();
                Log.e("PhotoJournal Exception", ex.getMessage(), ex);
            }
        }

        // May be null when no source has produced a fix.
        return this.location;
    }

    /**
     * Function to get latitude
     *
     * @return double latitude
     */
    public double getLatitude() {
        // Yields 0 when no fix is held, which is also a valid latitude, so this value alone does
        // not show whether a fix exists.
        double latitude = 0;

        if (this.location != null) {
            latitude = this.location.getLatitude();
        }

        // return latitude
        return latitude;
    }

    /**
     * Function to get longitude
     *
     * @return double longitude
     */
    public double getLongitude() {
        // Same zero fallback as getLatitude.
        double longitude = 0;

        if (this.location != null) {
            longitude = this.location.getLongitude();
        }

        return longitude;
    }

    /**
     * Function to get location time
     *
     * @return long location time
     */
    public long getLocationTime() {
        // Milliseconds since the Unix epoch from Location.getTime, or 0 without a fix.
        long time = 0;

        if (this.location != null) {
            time = this.location.getTime();
        }

        return time;
    }

    /**
     * Function to check GPS/wifi enabled
     *
     * @return boolean
     */
    public boolean updateProviderStatus() {
        // If the manager is gone, the flags keep their last values.
        if (this.locationManager != null) {
            this.gpsEnabled = this.locationManager
                    .isProviderEnabled(
                            LocationManager.GPS_PROVIDER);

            this.networkEnabled = this.locationManager
                    .isProviderEnabled(
                            LocationManager.NETWORK_PROVIDER);
        }

        if (!gpsEnabled && !networkEnabled) {
            canGetLocation = false;
        }
        else {
            canGetLocation = true;

            // Connects only when the client is neither connected nor already connecting, so
            // repeated calls don't restart a pending connection.
            if (client != null && !client.isConnected() && !client.isConnecting()) {
                client.connect();
            }
        }

        return this.canGetLocation;
    }

    /**
     * Runs once the client connects. Only here is request created, so fused updates start now and
     * getLocation can re-register them later.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Log.d("GPSTracker", "GoogleApiClient connected");

        // Request the location
        request = LocationRequest.create();
        // Balanced priority, at most every 30000 ms or after 5 m of movement.
        request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        request.setInterval(30000);
        request.setSmallestDisplacement(5);

        LocationServices.FusedLocationApi.requestLocationUpdates(client, request, this);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // The fallback getLocation below sees the client not connected and takes the
        // LocationManager path.
        Log.d("GPSTracker", "GoogleApiClient connection has failed. Error code:" + result.getErrorCode());

        // fallback
        getLocation();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Only logged; nothing is re-requested here.
        Log.d("GPSTracker", "GoogleApiClient connection has been suspended");
    }

    /** Declare the creation of the service */
    @Override
    public void onCreate(){
        super.onCreate();

        Context context = getApplication().getApplicationContext();
        // The client is built with this object as both connection and failure callback, so a
        // connect() is followed by onConnected or onConnectionFailed.
        client = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        try {
            this.locationManager = (LocationManager) context.getSystemService(
                            LOCATION_SERVICE);

            if (this.locationManager != null) {
                this.gpsEnabled = this.locationManager.isProviderEnabled(
                        LocationManager.GPS_PROVIDER);
                this.networkEnabled = this.locationManager.isProviderEnabled(
                        LocationManager.NETWORK_PROVIDER);
            }

            // With no provider on, the client is not connected here; a later updateProviderStatus
            // can connect it.
            if (!gpsEnabled && !networkEnabled) {
                canGetLocation = false;
            }
            else {
                canGetLocation = true;
                client.connect();
            }
        }
        catch (Exception ex) {
            //noinspection CallToPrintStackTrace
            ex.printStackTrace();
        }
    }

    /** Declare the destruction of the service */
    @Override
    public void onDestroy() {
        Log.d("GPSTracker", "GoogleApiClient disconnected");

        // Releases the location registrations before the service is torn down.
        stopUsingGps();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("GPSTracker", "Location Updated");
        // Shows a toast on every update that reaches this callback.
        Toast.makeText(
                getApplication().getApplicationContext(),
                "Location Updated",
                Toast.LENGTH_SHORT).show();

        // Keeps the new reading only if isBetterLocation prefers it over the held one; with none
        // held, it is always kept.
        if (isBetterLocation(location, this.location)) {
            this.location = location;
        }
    }

    /** Declare the start of the service */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Publishes this instance for getInstance; each start overwrites it.
        GPSTracker._instance = this;

        // We want it on and force this service to continue running until it is explicitly
        // stopped, so return sticky.
        return START_STICKY;
    }



}
