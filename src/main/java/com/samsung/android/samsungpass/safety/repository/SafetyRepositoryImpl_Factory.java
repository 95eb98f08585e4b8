package com.samsung.android.samsungpass.safety.repository;

import com.samsung.android.samsungpass.safety.datasource.SafetyCacheLocalDataSource;
import com.samsung.android.samsungpass.websignin.datamodel.AutoFillQueryDataModel;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

/**
 * Creates SafetyRepositoryImpl with its no-argument constructor and sets its two fields
 * afterwards. The constructor must therefore not use those fields.
 */
@c_2
@m_2
@n_2
public final class SafetyRepositoryImpl_Factory implements k_2 {
    private final dl.c_2 safetyCacheLocalDataSourceProvider;
    private final dl.c_2 safetyLoginInfoRepositoryProvider;

    public SafetyRepositoryImpl_Factory(dl.c_2 safetyCacheLocalDataSource, dl.c_2 safetyLoginInfoRepository) {
        this.safetyCacheLocalDataSourceProvider = safetyCacheLocalDataSource;
        this.safetyLoginInfoRepositoryProvider = safetyLoginInfoRepository;
    }

    @Override
    public SafetyRepositoryImpl get() {
        // Both providers are read on every get(), so each instance holds whatever they return at
        // that moment.
        SafetyRepositoryImpl instance = newInstance();
        SafetyRepositoryImpl_MembersInjector.injectSafetyCacheLocalDataSource(instance, (SafetyCacheLocalDataSource) this.safetyCacheLocalDataSourceProvider.get());
        // This slot is typed AutoFillQueryDataModel, so the provider must supply that type or the
        // cast throws.
        SafetyRepositoryImpl_MembersInjector.injectSafetyLoginInfoRepository(instance, (AutoFillQueryDataModel) this.safetyLoginInfoRepositoryProvider.get());
        return instance;
    }

    public static SafetyRepositoryImpl_Factory create(dl.c_2 safetyCacheLocalDataSource, dl.c_2 safetyLoginInfoRepository) {
        return new SafetyRepositoryImpl_Factory(safetyCacheLocalDataSource, safetyLoginInfoRepository);
    }

    public static SafetyRepositoryImpl newInstance() {
        return new SafetyRepositoryImpl();
    }
}
