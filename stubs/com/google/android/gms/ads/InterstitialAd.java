// Stand-in for Google Mobile Ads, which is not served here: an interstitial that never has an ad
// to show, and counts the times the app asked it to.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public static int shown = 0;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
        shown++;
    }
}
