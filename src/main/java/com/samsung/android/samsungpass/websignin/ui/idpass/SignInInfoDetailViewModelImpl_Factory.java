/*
 * Builds the sign-in info detail view model from a context and a database manager. get pulls both
 * values from their providers on each call and passes them to newInstance, so every call returns a
 * new view model unless a caller caches it.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass;

import android.content.Context;

import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SignInInfoDetailViewModelImpl_Factory implements Factory<SignInInfoDetailViewModelImpl> {
    /**
     * Supplies the first constructor argument; the argument order in newInstance must match the
     * view model's constructor.
     */
    private final Provider<Context> contextProvider;
    private final Provider<WebSigninDBManager> webSigninDBManagerProvider;

    public SignInInfoDetailViewModelImpl_Factory(Provider<Context> provider, Provider<WebSigninDBManager> provider2) {
        this.contextProvider = provider;
        this.webSigninDBManagerProvider = provider2;
    }

    @Override
    public SignInInfoDetailViewModelImpl get() {
        // Calls both providers in order (first the context, then the manager) before constructing
        // the view model.
        return newInstance(this.contextProvider.get(), this.webSigninDBManagerProvider.get());
    }

    public static SignInInfoDetailViewModelImpl_Factory create(Provider<Context> provider, Provider<WebSigninDBManager> provider2) {
        return new SignInInfoDetailViewModelImpl_Factory(provider, provider2);
    }

    public static SignInInfoDetailViewModelImpl newInstance(Context context, WebSigninDBManager webSigninDBManager) {
        // Exposed as a static method so the construction can also run without a factory instance.
        return new SignInInfoDetailViewModelImpl(context, webSigninDBManager);
    }
}
