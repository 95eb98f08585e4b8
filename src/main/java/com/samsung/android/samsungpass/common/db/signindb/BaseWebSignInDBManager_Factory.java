/*
 * A Dagger factory that builds a BaseWebSignInDBManager from the Context its provider supplies.
 * get() has no caching, so each call asks the provider again and returns a new manager.
 */
package com.samsung.android.samsungpass.common.db.signindb;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BaseWebSignInDBManager_Factory implements Factory {
    private final javax.inject.Provider contextProvider;

    @Override
    public BaseWebSignInDBManager get() {
        // The provider is untyped, so its result is cast to Context before it reaches the
        // constructor.
        return newInstance((Context) this.contextProvider.get());
    }

    public BaseWebSignInDBManager_Factory(javax.inject.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static BaseWebSignInDBManager_Factory create(javax.inject.Provider contextProvider) {
        return new BaseWebSignInDBManager_Factory(contextProvider);
    }

    public static BaseWebSignInDBManager newInstance(Context context) {
        return new BaseWebSignInDBManager(context);
    }
}
