/*
 * Stand-in for lib.log.core.LogPrinter, a log helper of no known published library: it hands the
 * messages on to android.util.Log. log(message, args) formats like Logger.d when args are given.
 */
package lib.log.core;

import android.util.Log;

public class LogPrinter {
    private static final String TAG = "LogPrinter";

    public static void log(String message, Object... args) {
        Log.d(TAG, args == null || args.length == 0 ? message : String.format(message, args));
    }

    public static void print(String message) {
        Log.i(TAG, message);
    }
}
