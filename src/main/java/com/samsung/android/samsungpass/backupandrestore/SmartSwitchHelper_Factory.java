/*
 * Dagger factory that builds SmartSwitchHelper objects from a provided Context; get() resolves the
 * provider, and the static newInstance runs the constructor.
 */
package com.samsung.android.samsungpass.backupandrestore;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SmartSwitchHelper_Factory implements Factory {
    private final javax.inject.Provider contextProvider;

    public SmartSwitchHelper_Factory(javax.inject.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SmartSwitchHelper get() {
        // Every get() call asks the provider again and returns a new SmartSwitchHelper, so this
        // factory does not cache anything.
        return newInstance((Context) this.contextProvider.get());
    }

    public static SmartSwitchHelper_Factory create(javax.inject.Provider contextProvider) {
        return new SmartSwitchHelper_Factory(contextProvider);
    }

    public static SmartSwitchHelper newInstance(Context context) {
        return new SmartSwitchHelper(context);
    }
}
