/*
 * Dagger factory for SafetyRepositoryImpl that builds the object with its no-argument constructor.
 * It then fills the object's two injected fields through the static setters of
 * SafetyRepositoryImpl_MembersInjector. Each get() call makes a new instance and asks both
 * providers again. As the cast shows, the provider stored under the login-info name supplies an
 * AutoFillQueryDataModel.
 */
package com.samsung.android.samsungpass.safety.repository;

import com.samsung.android.samsungpass.safety.datasource.SafetyCacheLocalDataSource;
import com.samsung.android.samsungpass.websignin.datamodel.AutoFillQueryDataModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SafetyRepositoryImpl_Factory implements Factory {
    private final javax.inject.Provider safetyCacheLocalDataSourceProvider;
    private final javax.inject.Provider safetyLoginInfoRepositoryProvider;

    public SafetyRepositoryImpl_Factory(javax.inject.Provider safetyCacheLocalDataSource, javax.inject.Provider safetyLoginInfoRepository) {
        this.safetyCacheLocalDataSourceProvider = safetyCacheLocalDataSource;
        this.safetyLoginInfoRepositoryProvider = safetyLoginInfoRepository;
    }

    @Override
    public SafetyRepositoryImpl get() {
        // Construction comes first and field injection second. The instance is returned only after
        // both fields are set, and if either provider throws, nothing is returned.
        SafetyRepositoryImpl instance = newInstance();
        SafetyRepositoryImpl_MembersInjector.injectSafetyCacheLocalDataSource(instance, (SafetyCacheLocalDataSource) this.safetyCacheLocalDataSourceProvider.get());
        SafetyRepositoryImpl_MembersInjector.injectSafetyLoginInfoRepository(instance, (AutoFillQueryDataModel) this.safetyLoginInfoRepositoryProvider.get());
        return instance;
    }

    public static SafetyRepositoryImpl_Factory create(javax.inject.Provider safetyCacheLocalDataSource, javax.inject.Provider safetyLoginInfoRepository) {
        return new SafetyRepositoryImpl_Factory(safetyCacheLocalDataSource, safetyLoginInfoRepository);
    }

    public static SafetyRepositoryImpl newInstance() {
        return new SafetyRepositoryImpl();
    }
}
