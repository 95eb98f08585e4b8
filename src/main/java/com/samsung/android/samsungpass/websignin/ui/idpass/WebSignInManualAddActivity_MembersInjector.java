/*
 * Fills the manual add activity's database manager field. injectMembers gets a value from the
 * provider and hands it to the static helper, which assigns it. The activity's inject step leads
 * here through its injector interface.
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
public final class WebSignInManualAddActivity_MembersInjector implements MembersInjector<WebSignInManualAddActivity> {
    /**
     * Asked once per injectMembers call; whether activities share one manager depends on the
     * provider's scope.
     */
    private final Provider<WebSigninDBManager> webSigninDBManagerProvider;

    public WebSignInManualAddActivity_MembersInjector(Provider<WebSigninDBManager> provider) {
        this.webSigninDBManagerProvider = provider;
    }

    public static MembersInjector<WebSignInManualAddActivity> create(Provider<WebSigninDBManager> provider) {
        return new WebSignInManualAddActivity_MembersInjector(provider);
    }

    @Override
    public void injectMembers(WebSignInManualAddActivity webSignInManualAddActivity) {
        // Exactly one field is injected, so adding another injected field to the activity would
        // need a matching provider here.
        injectWebSigninDBManager(webSignInManualAddActivity, this.webSigninDBManagerProvider.get());
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.websignin.ui.idpass.WebSignInManualAddActivity.webSigninDBManager")
    public static void injectWebSigninDBManager(WebSignInManualAddActivity webSignInManualAddActivity, WebSigninDBManager webSigninDBManager) {
        // Writes the field directly, so the field has to stay accessible from this package.
        webSignInManualAddActivity.webSigninDBManager = webSigninDBManager;
    }
}
