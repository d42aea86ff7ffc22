package com.zalsabex.cosmic.web.model;

import com.facebook.ads.NativeAd;

/**
 * One entry of a result list: a native ad, the AdMob entry, or an app to open through its link.
 */
public class AppInfo {
    public NativeAd nativeAd;
    public boolean isAdmob;
    public String link;
}
