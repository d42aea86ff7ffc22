/*
 * One callback through which a finished RAM clean hands over its CleanResult.
 */
package com.zalsabex.cosmic.device.ram;

public interface ProgressListener {

    void onRamCleaned(CleanResult result);
}
