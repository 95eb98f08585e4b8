package logging;

import android.util.Log;

/**
 * The crypto toolkit's logger of one class, writing to the Android log under the class's name.
 */
public class Logger {
    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public boolean isDebugEnabled() {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public void debug(String message) {
        Log.d(tag, message);
    }
}
