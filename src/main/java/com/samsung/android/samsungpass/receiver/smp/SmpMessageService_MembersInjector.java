/*
 * Dagger members injector that sets SmpMessageService's pushManager field from a provider. Each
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
public final class SmpMessageService_MembersInjector implements MembersInjector {
    private final javax.inject.Provider pushManagerProvider;

    public SmpMessageService_MembersInjector(javax.inject.Provider pushManagerProvider) {
        this.pushManagerProvider = pushManagerProvider;
    }

    public static MembersInjector create(javax.inject.Provider provider) {
        return new SmpMessageService_MembersInjector(provider);
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.receiver.smp.SmpMessageService.pushManager")
    public static void injectPushManager(SmpMessageService smpMessageService, PushManager pushManager) {
        // Assigns the field directly, so pushManager must stay non-private and in this package for
        // this to compile.
        smpMessageService.pushManager = pushManager;
    }

    public void injectMembers(Object instance) {
        // Untyped overload required by MembersInjector; the cast throws ClassCastException for any
        // other type.
        injectMembers((SmpMessageService) instance);
    }

    public void injectMembers(SmpMessageService smpMessageService) {
        injectPushManager(smpMessageService, (PushManager) this.pushManagerProvider.get());
    }
}
