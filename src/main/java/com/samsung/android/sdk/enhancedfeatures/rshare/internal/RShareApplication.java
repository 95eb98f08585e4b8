/*
 * Process-wide holder: init stores a context and builds one RShareDbHandler on its resolver. Until
 * init runs, both getters return null.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.rshare.internal.db.RShareDbHandler;

/**
 * The share client's process-wide state: the application context and the handler of its store.
 */
public class RShareApplication {
    private static Context sContext;
    private static RShareDbHandler sRShareDbHandler;

    public static synchronized void init(Context context) {
        // Prefers the application context so the static field holds nothing shorter-lived, such as
        // an Activity; calling init again replaces both fields.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sRShareDbHandler = new RShareDbHandler(sContext.getContentResolver());
    }

    public static Context getContext() {
        return sContext;
    }

    public static RShareDbHandler getRShareDbHandler() {
        return sRShareDbHandler;
    }
}
