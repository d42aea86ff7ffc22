package com.zalsabex.cosmic.helper;

import android.util.Log;

/**
 * Records app events; with no analytics service here they go to the log.
 */
public class Logger {

    public static void logFacebookEvent(String event) {
        Log.i("Logger", event);
    }
}
