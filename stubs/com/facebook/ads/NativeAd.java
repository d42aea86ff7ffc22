// Stand-in for the Facebook Audience Network NativeAd, written for this project: there is no ad
// server here, so loadAd never loads anything and isAdLoaded stays false.
package com.facebook.ads;

import android.content.Context;

public class NativeAd {

    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        // Nothing to set up: there is no ad network to ask for this placement.
    }

    public void loadAd() {
        // No ad server answers, so loaded stays false.
    }

    public boolean isAdLoaded() {
        return loaded;
    }
}
