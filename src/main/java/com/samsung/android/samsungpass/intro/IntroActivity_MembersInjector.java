/*
 * Static setters write the biometric helper and push manager straight into IntroActivity's fields.
 * Each field signature ties a setter to the field it fills, and the private constructor keeps the
 * class from being instantiated.
 */
package com.samsung.android.samsungpass.intro;

import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.remote.server.PushManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class IntroActivity_MembersInjector {
    private IntroActivity_MembersInjector() {
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.intro.IntroActivity.biometricHelper")
    public static void injectBiometricHelper(IntroActivity instance, BiometricHelper biometricHelper) {
        // Direct assignment needs the field to be visible from this package, so it cannot be
        // private.
        instance.biometricHelper = biometricHelper;
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.intro.IntroActivity.pushManager")
    public static void injectPushManager(IntroActivity instance, PushManager pushManager) {
        instance.pushManager = pushManager;
    }
}
