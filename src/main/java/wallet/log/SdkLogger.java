/*
 * Forwards log calls at four levels straight to Android's Log, with no filtering or formatting of
 * tag or message.
 */
package wallet.log;

import android.util.Log;

/** Log lines of the wallet SDK, each under the caller's tag. */
public final class SdkLogger {

    private SdkLogger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * String.valueOf writes a null message as the text null, and passing the throwable adds its
     * stack trace to the log entry.
     */
    public static void error(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
