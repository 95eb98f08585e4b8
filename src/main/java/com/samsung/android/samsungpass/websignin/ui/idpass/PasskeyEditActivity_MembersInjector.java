package com.samsung.android.samsungpass.websignin.ui.idpass;

import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import oj.c_2;
import oj.g_2;
import oj.m_2;

@c_2
@m_2
public final class PasskeyEditActivity_MembersInjector implements MembersInjector<PasskeyEditActivity> {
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

    @g_2
    public static void injectWebSigninDBManager(PasskeyEditActivity passkeyEditActivity, WebSigninDBManager webSigninDBManager) {
        passkeyEditActivity.webSigninDBManager = webSigninDBManager;
    }
}
