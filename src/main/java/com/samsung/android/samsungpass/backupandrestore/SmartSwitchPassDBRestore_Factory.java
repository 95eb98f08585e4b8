package com.samsung.android.samsungpass.backupandrestore;

import android.content.Context;

import com.samsung.android.samsungpass.common.db.autoFillForm.AutoFillFormDBManager;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class SmartSwitchPassDBRestore_Factory implements k_2 {
    private final dl.c_2 autoFillFormDBManagerProvider;
    private final dl.c_2 contextProvider;
    private final dl.c_2 webSigninDBManagerProvider;

    /**
     * Parameter order (context, web sign-in, autofill) differs from the field order; callers must
     * pass providers in this order.
     */
    public SmartSwitchPassDBRestore_Factory(dl.c_2 contextProvider, dl.c_2 webSigninDBManagerProvider, dl.c_2 autoFillFormDBManagerProvider) {
        this.contextProvider = contextProvider;
        this.webSigninDBManagerProvider = webSigninDBManagerProvider;
        this.autoFillFormDBManagerProvider = autoFillFormDBManagerProvider;
    }

    @Override
    public SmartSwitchPassDBRestore get() {
        // Casts are unchecked, so a provider of the wrong type throws ClassCastException here
        // rather than at construction.
        return newInstance((Context) this.contextProvider.get(), (WebSigninDBManager) this.webSigninDBManagerProvider.get(), (AutoFillFormDBManager) this.autoFillFormDBManagerProvider.get());
    }

    public static SmartSwitchPassDBRestore_Factory create(dl.c_2 contextProvider, dl.c_2 webSigninDBManagerProvider, dl.c_2 autoFillFormDBManagerProvider) {
        return new SmartSwitchPassDBRestore_Factory(contextProvider, webSigninDBManagerProvider, autoFillFormDBManagerProvider);
    }

    /**
     * Each call returns a new SmartSwitchPassDBRestore; no instance is cached.
     */
    public static SmartSwitchPassDBRestore newInstance(Context context, WebSigninDBManager webSigninDBManager, AutoFillFormDBManager autoFillFormDBManager) {
        return new SmartSwitchPassDBRestore(context, webSigninDBManager, autoFillFormDBManager);
    }
}
