/*
 * Dagger members injector that sets SmpEventReceiver's mPushManager field from a provider. Each
 * injectMembers call asks the provider again, so whether the same PushManager comes back depends
 * on how it is bound.
 */
package com.samsung.android.samsungpass.receiver.smp;

import com.samsung.android.samsungpass.remote.server.PushManager;

import dagger.MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;

@QualifierMetadata
@DaggerGenerated
public final class SmpEventReceiver_MembersInjector implements MembersInjector {
    private final javax.inject.Provider mPushManagerProvider;

    public SmpEventReceiver_MembersInjector(javax.inject.Provider mPushManagerProvider) {
        this.mPushManagerProvider = mPushManagerProvider;
    }

    public static MembersInjector create(javax.inject.Provider provider) {
        return new SmpEventReceiver_MembersInjector(provider);
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.receiver.smp.SmpEventReceiver.mPushManager")
    public static void injectMPushManager(SmpEventReceiver smpEventReceiver, PushManager pushManager) {
        // Assigns the field directly, so mPushManager must stay non-private and in this package
        // for this to compile.
        smpEventReceiver.mPushManager = pushManager;
    }

    public void injectMembers(Object instance) {
        // Untyped overload required by MembersInjector; the cast throws ClassCastException for any
        // other type.
        injectMembers((SmpEventReceiver) instance);
    }

    public void injectMembers(SmpEventReceiver smpEventReceiver) {
        injectMPushManager(smpEventReceiver, (PushManager) this.mPushManagerProvider.get());
    }
}
