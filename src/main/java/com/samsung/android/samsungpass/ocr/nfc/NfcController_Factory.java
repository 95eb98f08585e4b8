/*
 * Creates NfcController objects for Dagger, taking a Context from a provider on each request.
 */
package com.samsung.android.samsungpass.ocr.nfc;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NfcController_Factory implements Factory {
    /**
     * Kept per factory instance, so create() returns a new factory rather than a shared one.
     */
    private final javax.inject.Provider contextProvider;

    public NfcController_Factory(javax.inject.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public NfcController get() {
        // The raw provider returns Object, so the cast fails with ClassCastException on a
        // non-Context; a new controller is built each call.
        return newInstance((Context) this.contextProvider.get());
    }

    public static NfcController_Factory create(javax.inject.Provider contextProvider) {
        return new NfcController_Factory(contextProvider);
    }

    public static NfcController newInstance(Context context) {
        return new NfcController(context);
    }
}
