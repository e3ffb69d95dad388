// Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not served here): it never loads
// an ad, so a() (isLoaded) answers false and b() (show) shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        // Stored but never read here, whereas the library sends the unit id to choose which ad to
        // load.
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
