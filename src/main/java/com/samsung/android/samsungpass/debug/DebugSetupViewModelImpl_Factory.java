package com.samsung.android.samsungpass.debug;

import android.content.Context;

import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.remote.tnc.ConsentManager;
import com.samsung.android.samsungpass.websignin.datamodel.AutoFillQueryDataModel;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class DebugSetupViewModelImpl_Factory implements k_2 {
    private final dl.c_2 autofillQueryDataModelProvider;
    private final dl.c_2 consentManagerProvider;
    private final dl.c_2 contextProvider;
    private final dl.c_2 webSigninDBManagerProvider;

    public DebugSetupViewModelImpl_Factory(dl.c_2 context, dl.c_2 consentManagerProvider2, dl.c_2 webSigninDBManagerProvider2, dl.c_2 autofillQueryDataModelProvider2) {
        this.contextProvider = context;
        this.consentManagerProvider = consentManagerProvider2;
        this.webSigninDBManagerProvider = webSigninDBManagerProvider2;
        this.autofillQueryDataModelProvider = autofillQueryDataModelProvider2;
    }

    @Override
    public DebugSetupViewModelImpl get() {
        // Providers are read in constructor order: context, consent manager, sign-in DB manager,
        // autofill query model.
        return newInstance((Context) this.contextProvider.get(), (ConsentManager) this.consentManagerProvider.get(), (WebSigninDBManager) this.webSigninDBManagerProvider.get(), (AutoFillQueryDataModel) this.autofillQueryDataModelProvider.get());
    }

    public static DebugSetupViewModelImpl_Factory create(dl.c_2 context, dl.c_2 consentManagerProvider2, dl.c_2 webSigninDBManagerProvider2, dl.c_2 autofillQueryDataModelProvider2) {
        return new DebugSetupViewModelImpl_Factory(context, consentManagerProvider2, webSigninDBManagerProvider2, autofillQueryDataModelProvider2);
    }

    /**
     * Builds the view model without providers. The arguments must keep the same order.
     */
    public static DebugSetupViewModelImpl newInstance(Context context, ConsentManager consentManager, WebSigninDBManager webSigninDBManager, AutoFillQueryDataModel autoFillQueryDataModel) {
        return new DebugSetupViewModelImpl(context, consentManager, webSigninDBManager, autoFillQueryDataModel);
    }
}
