// Stand-in for Fyber's logger switch.
package com.fyber.utils;

public class FyberLogger {
    private static boolean enabled;

    public static void enableLogging(boolean enable) {
        // Only keeps the flag; unlike Fyber's logger, nothing here logs.
        enabled = enable;
    }
}
