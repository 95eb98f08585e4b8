package com.samsung.android.samsungpass.remote.server.encryptor;

import oj.P7SignInfoAccessTag;
import oj.CertificateRequestBuilderAccessTag;
import oj.CertificateRequestAccessTag;
import oj.GeneratedMarker;

@GeneratedMarker
@CertificateRequestBuilderAccessTag
@CertificateRequestAccessTag
public final class DataEncryptor_Factory implements P7SignInfoAccessTag {
    @Override
    public DataEncryptor get() {
        return newInstance();
    }

    public static DataEncryptor_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static DataEncryptor newInstance() {
        return new DataEncryptor();
    }

    public static final class InstanceHolder {
        private static final DataEncryptor_Factory INSTANCE = new DataEncryptor_Factory();

        private InstanceHolder() {
        }

        public static DataEncryptor_Factory getInstance() {
            return INSTANCE;
        }
    }
}
