package com.samsung.android.samsungpass.settings.datamanage.datasource;

import android.content.Context;

import injection.CertificateRequestAccessTag;
import injection.CertificateRequestBuilderAccessTag;
import injection.FactoryMarker;
import injection.P7SignInfoAccessTag;

import provider.Provider;

@FactoryMarker
@CertificateRequestBuilderAccessTag
@CertificateRequestAccessTag
public final class DataManageDataSourceImpl_Factory implements P7SignInfoAccessTag {
    private final Provider contextProvider;

    @Override
    public DataManageDataSourceImpl get() {
        return newInstance((Context) this.contextProvider.get());
    }

    public DataManageDataSourceImpl_Factory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static DataManageDataSourceImpl_Factory create(Provider contextProvider) {
        return new DataManageDataSourceImpl_Factory(contextProvider);
    }

    public static DataManageDataSourceImpl newInstance(Context context) {
        return new DataManageDataSourceImpl(context);
    }
}
