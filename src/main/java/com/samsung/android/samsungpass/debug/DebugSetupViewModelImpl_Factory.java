/*
 * Builds DebugSetupViewModelImpl instances from four providers: a Context, a ConsentManager, a
 * WebSigninDBManager and an AutoFillQueryDataModel. get pulls one value from each provider in
 * constructor order and passes them to newInstance, which calls the constructor. create and the
 * public constructor only store the providers, so nothing is resolved until get runs.
 */
package com.samsung.android.samsungpass.debug;

import android.content.Context;

import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.remote.tnc.ConsentManager;
import com.samsung.android.samsungpass.websignin.datamodel.AutoFillQueryDataModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DebugSetupViewModelImpl_Factory implements Factory {
    /**
     * Providers are raw, so each value is cast in get; a provider yielding another type fails
     * there with ClassCastException.
     */
    private final javax.inject.Provider autofillQueryDataModelProvider;
    private final javax.inject.Provider consentManagerProvider;
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider webSigninDBManagerProvider;

    /**
     * Argument order is context, consent manager, database manager, autofill model, which differs
     * from the alphabetical field order above.
     */
    public DebugSetupViewModelImpl_Factory(javax.inject.Provider context, javax.inject.Provider consentManagerProvider2, javax.inject.Provider webSigninDBManagerProvider2, javax.inject.Provider autofillQueryDataModelProvider2) {
        this.contextProvider = context;
        this.consentManagerProvider = consentManagerProvider2;
        this.webSigninDBManagerProvider = webSigninDBManagerProvider2;
        this.autofillQueryDataModelProvider = autofillQueryDataModelProvider2;
    }

    @Override
    public DebugSetupViewModelImpl get() {
        // Each call resolves all four providers and builds a new view model.
        return newInstance((Context) this.contextProvider.get(), (ConsentManager) this.consentManagerProvider.get(), (WebSigninDBManager) this.webSigninDBManagerProvider.get(), (AutoFillQueryDataModel) this.autofillQueryDataModelProvider.get());
    }

    public static DebugSetupViewModelImpl_Factory create(javax.inject.Provider context, javax.inject.Provider consentManagerProvider2, javax.inject.Provider webSigninDBManagerProvider2, javax.inject.Provider autofillQueryDataModelProvider2) {
        return new DebugSetupViewModelImpl_Factory(context, consentManagerProvider2, webSigninDBManagerProvider2, autofillQueryDataModelProvider2);
    }

    public static DebugSetupViewModelImpl newInstance(Context context, ConsentManager consentManager, WebSigninDBManager webSigninDBManager, AutoFillQueryDataModel autoFillQueryDataModel) {
        // Static, so code that already holds the dependencies can build the view model without
        // providers.
        return new DebugSetupViewModelImpl(context, consentManager, webSigninDBManager, autoFillQueryDataModel);
    }
}
