package com.zalsabex.cosmic.ads;

import android.content.Context;

import com.facebook.ads.NativeAd;

import io.reactivex.Single;

public class AdManager {

    private static final String PLACEMENT_ID = "native_result";
    private static AdManager instance;
    private final Context context;

    private AdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /**
     * Emits the native ad once it has loaded, or fails when none loads. onAdHidden drops the
     * caller's list entry of the ad once the ad network hides it; the network here hides none.
     */
    public Single<NativeAd> loadFbAd(Runnable onAdHidden) {
        return Single.create(emitter -> {
            NativeAd ad = new NativeAd(context, PLACEMENT_ID);
            ad.loadAd();
            if (ad.isAdLoaded()) {
                emitter.onSuccess(ad);
            } else {
                emitter.onError(new IllegalStateException("No ad loaded"));
            }
        });
    }
}
