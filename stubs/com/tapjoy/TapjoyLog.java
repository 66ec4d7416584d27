// Stand-in for Tapjoy's logger (the Tapjoy SDK that hosts the mediation adapter is not rebuilt here).
package com.tapjoy;

import android.util.Log;

public class TapjoyLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, TapjoyErrorMessage error) {
        Log.e(tag, error.toString());
    }

    public static boolean isLoggingEnabled() {
        return Log.isLoggable("TapjoyLog", Log.DEBUG);
    }
}
