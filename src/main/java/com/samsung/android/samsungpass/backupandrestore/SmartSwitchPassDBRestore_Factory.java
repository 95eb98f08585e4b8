/*
 * Dagger factory that builds a SmartSwitchPassDBRestore from three providers: a Context, a
 * WebSigninDBManager and an AutoFillFormDBManager. get() resolves all three and hands them to
 * newInstance, which calls the constructor. The static create method wraps the providers in a new
 * factory.
 */
package com.samsung.android.samsungpass.backupandrestore;

import android.content.Context;

import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SmartSwitchPassDBRestore_Factory implements Factory {
    private final javax.inject.Provider autoFillFormDBManagerProvider;
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider webSigninDBManagerProvider;

    /**
     * The parameters arrive as context, web sign-in manager, auto-fill manager, which differs from
     * the order the fields are declared in. The same order is used by create, newInstance and the
     * SmartSwitchPassDBRestore constructor, so all of them must be changed together.
     */
    public SmartSwitchPassDBRestore_Factory(javax.inject.Provider contextProvider, javax.inject.Provider webSigninDBManagerProvider, javax.inject.Provider autoFillFormDBManagerProvider) {
        this.contextProvider = contextProvider;
        this.webSigninDBManagerProvider = webSigninDBManagerProvider;
        this.autoFillFormDBManagerProvider = autoFillFormDBManagerProvider;
    }

    @Override
    public SmartSwitchPassDBRestore get() {
        // The providers are raw types, so a binding of the wrong type fails here with a
        // ClassCastException. Each call resolves all three providers again and builds a new
        // object.
        return newInstance((Context) this.contextProvider.get(), (WebSigninDBManager) this.webSigninDBManagerProvider.get(), (AutoFillFormDBManager) this.autoFillFormDBManagerProvider.get());
    }

    public static SmartSwitchPassDBRestore_Factory create(javax.inject.Provider contextProvider, javax.inject.Provider webSigninDBManagerProvider, javax.inject.Provider autoFillFormDBManagerProvider) {
        return new SmartSwitchPassDBRestore_Factory(contextProvider, webSigninDBManagerProvider, autoFillFormDBManagerProvider);
    }

    public static SmartSwitchPassDBRestore newInstance(Context context, WebSigninDBManager webSigninDBManager, AutoFillFormDBManager autoFillFormDBManager) {
        return new SmartSwitchPassDBRestore(context, webSigninDBManager, autoFillFormDBManager);
    }
}
