package com.zalsabex.cosmic.device.storage;

public interface PackageInfoListener {

    /**
     * Called for each app once its cache size is known, with its position and the number of apps.
     */
    void onCacheSizeUpdated(PackageInfo packageInfo, int position, int total);
}
