/*
 * Loads the native inking library, first from an absolute path stored in a system property by
 * setLibraryPath and otherwise by the name InkingEngine, so setLibraryPath must run before
 * loadLibrary to have any effect.
 */
package com.renreria.ink;

import android.util.Log;

public class WILLLoader {
    public static final String WILL_LIBRARY_PATH = "will.library.path";

    public static void setLibraryPath(String path) {
        System.setProperty(WILL_LIBRARY_PATH, path);
    }

    public static void loadLibrary() {
        boolean isLibraryLoaded = false;
        String willLibRef = System.getProperty(WILL_LIBRARY_PATH);
        if (willLibRef != null) {
            try {
                Runtime.getRuntime().load(willLibRef);
                isLibraryLoaded = true;
            } catch (UnsatisfiedLinkError e) {
                Log.e("WILL", "Failed to load WILL from custom location: " + willLibRef);
                e.printStackTrace();
                isLibraryLoaded = false;
            }
        }

        // Reached when no path was set or loading from it threw UnsatisfiedLinkError; a failure
        // here is not caught and goes to the caller.
        if (!isLibraryLoaded) {
            Runtime.getRuntime().loadLibrary("InkingEngine");
        }
    }
}
