/*
 * Fills the passkey detail activity's database manager field. injectMembers takes a fresh value
 * from the provider, and the static helper does the assignment, so the same step can also run
 * without an injector instance.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass;

import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@QualifierMetadata
public final class PasskeyDetailActivity_MembersInjector implements MembersInjector<PasskeyDetailActivity> {
    /**
     * Asked for a value on each injectMembers call, so it is the provider's scope that decides
     * whether activities share one manager.
     */
    private final Provider<WebSigninDBManager> webSigninDBManagerProvider;

    public PasskeyDetailActivity_MembersInjector(Provider<WebSigninDBManager> provider) {
        this.webSigninDBManagerProvider = provider;
    }

    public static MembersInjector<PasskeyDetailActivity> create(Provider<WebSigninDBManager> provider) {
        return new PasskeyDetailActivity_MembersInjector(provider);
    }

    @Override
    public void injectMembers(PasskeyDetailActivity passkeyDetailActivity) {
        injectWebSigninDBManager(passkeyDetailActivity, this.webSigninDBManagerProvider.get());
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.websignin.ui.idpass.PasskeyDetailActivity.webSigninDBManager")
    public static void injectWebSigninDBManager(PasskeyDetailActivity passkeyDetailActivity, WebSigninDBManager webSigninDBManager) {
        // Assigns the field directly; the field must not be private for this to compile.
        passkeyDetailActivity.webSigninDBManager = webSigninDBManager;
    }
}
