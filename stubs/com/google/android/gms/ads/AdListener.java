// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): the ad events listener.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
