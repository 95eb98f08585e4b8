/*
 * Fills the activity's injected field by writing the given SamsungAccountHelper straight into
 * PasskeyGenerateActivity's samsungAccountHelper, so that field must not be private.
 */
package com.samsung.android.samsungpass.intro;

import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class PasskeyGenerateActivity_MembersInjector {
    private PasskeyGenerateActivity_MembersInjector() {
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.intro.PasskeyGenerateActivity.samsungAccountHelper")
    public static void injectSamsungAccountHelper(PasskeyGenerateActivity instance, SamsungAccountHelper samsungAccountHelper) {
        // A plain assignment: a later call replaces the helper, and null is stored as given.
        instance.samsungAccountHelper = samsungAccountHelper;
    }
}
