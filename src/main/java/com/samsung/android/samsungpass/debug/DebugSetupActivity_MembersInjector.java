/*
 * Fills the pushManager field of a DebugSetupActivity from a provider given at construction. The
 * Object overload casts and forwards to the typed one. The typed one fetches a PushManager and
 * writes it through the static injectPushManager helper.
 */
package com.samsung.android.samsungpass.debug;

import com.samsung.android.samsungpass.remote.server.PushManager;

import dagger.MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@QualifierMetadata
public final class DebugSetupActivity_MembersInjector implements MembersInjector {
    private final javax.inject.Provider pushManagerProvider;

    public DebugSetupActivity_MembersInjector(javax.inject.Provider pushManager) {
        this.pushManagerProvider = pushManager;
    }

    public static MembersInjector create(javax.inject.Provider pushManager) {
        return new DebugSetupActivity_MembersInjector(pushManager);
    }

    public void injectMembers(Object instance) {
        injectMembers((DebugSetupActivity) instance);
    }

    public void injectMembers(DebugSetupActivity instance) {
        // get() is called on each injection; whether it returns a shared instance depends on the
        // provider.
        injectPushManager(instance, (PushManager) this.pushManagerProvider.get());
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.debug.DebugSetupActivity.pushManager")
    public static void injectPushManager(DebugSetupActivity instance, PushManager pushManager) {
        // Writes the field directly, so it must be visible from this package.
        instance.pushManager = pushManager;
    }
}
