/*
 * Builds OtpIssuanceViewModel instances for Dagger. It keeps providers for a Context and a
 * SignInInfoRepository, and each get call asks both for a value and passes them, context first, to
 * the constructor through newInstance.
 */
package com.samsung.android.samsungpass.otp;

import android.content.Context;

import com.samsung.android.samsungpass.otp.data.SignInInfoRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OtpIssuanceViewModel_Factory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<SignInInfoRepository> signInInfoRepositoryProvider;

    public OtpIssuanceViewModel_Factory(Provider<Context> contextProvider, Provider<SignInInfoRepository> signInInfoRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.signInInfoRepositoryProvider = signInInfoRepositoryProvider;
    }

    public static OtpIssuanceViewModel_Factory create(Provider<Context> contextProvider, Provider<SignInInfoRepository> signInInfoRepositoryProvider) {
        return new OtpIssuanceViewModel_Factory(contextProvider, signInInfoRepositoryProvider);
    }

    /**
     * Static, so code that already holds both dependencies can build the view model without going
     * through providers.
     */
    public static OtpIssuanceViewModel newInstance(Context context, SignInInfoRepository signInInfoRepository) {
        return new OtpIssuanceViewModel(context, signInInfoRepository);
    }

    @Override // Provider
    public OtpIssuanceViewModel get() {
        // Both providers are read on every call; whether the same repository or context is reused
        // comes from those providers' bindings, not from this factory.
        return newInstance((Context) this.contextProvider.get(), (SignInInfoRepository) this.signInInfoRepositoryProvider.get());
    }
}
