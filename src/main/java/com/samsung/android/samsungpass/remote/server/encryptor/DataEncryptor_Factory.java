/*
 * Dagger factory that creates DataEncryptor instances through its no-argument constructor.
 */
package com.samsung.android.samsungpass.remote.server.encryptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DataEncryptor_Factory implements Factory<DataEncryptor> {
    @Override
    public DataEncryptor get() {
        // Each call builds a new DataEncryptor, and so a new random key and IV, unless a Dagger
        // scope elsewhere caches it.
        return newInstance();
    }

    public static DataEncryptor_Factory create() {
        // Returns one shared factory, created on first access to the holder class.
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
