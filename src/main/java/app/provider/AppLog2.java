/*
 * Static wrappers over android.util.Log. info skips null messages, and debugLazy logs only when
 * debugEnabled is set and calls the supplier only then. The error methods append the throwable's
 * stack trace and prefix the tag with "[E]".
 */
package app.provider;

import android.os.Build;
import android.util.Log;

import java.util.Locale;
import java.util.function.Supplier;

public abstract class AppLog2 {

    /**
     * True only on builds whose Build.TYPE is "eng".
     */
    public static final boolean debugEnabled = "eng".equals(Build.TYPE);

    public static void info(String name, String message) {
        if (message != null) {
            Log.i(name, message);
        }
    }

    public static void debugLazy(String tag, Supplier messageSupplier) {
        if( debugEnabled && messageSupplier != null ) {
            Log.d(tag, (String)messageSupplier.get());
        }
    }

    public static void error(String tag, String message){
        errorWithCause(tag, message, null);
    }

    public static void errorWithCause(String tag, String message, Throwable throwable) {
        message = String.format(Locale.US, "%s %s", message,
                throwable == null ? "" : Log.getStackTraceString(throwable));
        Log.e("[E]" + tag, message);
    }

}
