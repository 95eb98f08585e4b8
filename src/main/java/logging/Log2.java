package logging;

import android.util.Log;

/**
 * Static debug logging to the Android log.
 */
public final class Log2 {
    private Log2() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
