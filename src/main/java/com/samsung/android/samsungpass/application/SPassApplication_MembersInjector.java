/*
 * Each static method copies one provided instance straight into a field of SPassApplication, so
 * those fields must be reachable from this package. The methods do nothing else, and the private
 * constructor means no instance of this class is ever made.
 */
package com.samsung.android.samsungpass.application;

import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.remote.server.PushManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

/**
 * Sets the Application's injected fields, as the generated component calls it.
 */
@DaggerGenerated
@QualifierMetadata
public final class SPassApplication_MembersInjector {
    private SPassApplication_MembersInjector() {
    }

    /**
     * The annotation names the exact field this method fills, which lets Dagger match the method
     * to that injection site.
     */
    @InjectedFieldSignature("com.samsung.android.samsungpass.application.SPassApplication.pushManager")
    public static void injectPushManager(SPassApplication instance, PushManager pushManager) {
        instance.pushManager = pushManager;
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.application.SPassApplication.webSigninDBManager")
    public static void injectWebSigninDBManager(SPassApplication instance, WebSigninDBManager webSigninDBManager) {
        instance.webSigninDBManager = webSigninDBManager;
    }
}
