/*
 * Fills the passkey edit activity's database manager field. injectMembers pulls a value from the
 * provider and passes it to the static helper, which writes the field.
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
public final class PasskeyEditActivity_MembersInjector implements MembersInjector<PasskeyEditActivity> {
    /**
     * Read once per injectMembers call; the provider's scope decides whether the manager instance
     * is shared.
     */
    private final Provider<WebSigninDBManager> webSigninDBManagerProvider;

    public PasskeyEditActivity_MembersInjector(Provider<WebSigninDBManager> provider) {
        this.webSigninDBManagerProvider = provider;
    }

    public static MembersInjector<PasskeyEditActivity> create(Provider<WebSigninDBManager> provider) {
        return new PasskeyEditActivity_MembersInjector(provider);
    }

    @Override
    public void injectMembers(PasskeyEditActivity passkeyEditActivity) {
        injectWebSigninDBManager(passkeyEditActivity, this.webSigninDBManagerProvider.get());
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.websignin.ui.idpass.PasskeyEditActivity.webSigninDBManager")
    public static void injectWebSigninDBManager(PasskeyEditActivity passkeyEditActivity, WebSigninDBManager webSigninDBManager) {
        // Direct field write, so the target field must be visible within this package.
        passkeyEditActivity.webSigninDBManager = webSigninDBManager;
    }
}
