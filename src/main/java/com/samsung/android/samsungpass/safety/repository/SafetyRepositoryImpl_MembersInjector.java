/*
 * Sets the two injected fields of an existing SafetyRepositoryImpl from two providers. The
 * instance methods take a value from each provider and pass it to the static setters, which assign
 * the fields directly. SafetyRepositoryImpl_Factory calls the same static setters after
 * construction, so both paths write the fields the same way.
 */
package com.samsung.android.samsungpass.safety.repository;

import com.samsung.android.samsungpass.safety.datasource.SafetyCacheLocalDataSource;
import com.samsung.android.samsungpass.websignin.datamodel.AutoFillQueryDataModel;

import dagger.MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@QualifierMetadata
public final class SafetyRepositoryImpl_MembersInjector implements MembersInjector {
    private final javax.inject.Provider safetyCacheLocalDataSourceProvider;
    private final javax.inject.Provider safetyLoginInfoRepositoryProvider;

    public SafetyRepositoryImpl_MembersInjector(javax.inject.Provider safetyCacheLocalDataSource, javax.inject.Provider safetyLoginInfoRepository) {
        this.safetyCacheLocalDataSourceProvider = safetyCacheLocalDataSource;
        this.safetyLoginInfoRepositoryProvider = safetyLoginInfoRepository;
    }

    public static MembersInjector create(javax.inject.Provider safetyCacheLocalDataSource, javax.inject.Provider safetyLoginInfoRepository) {
        return new SafetyRepositoryImpl_MembersInjector(safetyCacheLocalDataSource, safetyLoginInfoRepository);
    }

    /**
     * Untyped entry point required by the raw MembersInjector interface; any argument that is not
     * a SafetyRepositoryImpl fails at the cast.
     */
    public void injectMembers(Object instance) {
        injectMembers((SafetyRepositoryImpl) instance);
    }

    /**
     * Sets the cache data source first and the login-info field second, fetching each value from
     * its provider at call time.
     */
    public void injectMembers(SafetyRepositoryImpl instance) {
        injectSafetyCacheLocalDataSource(instance, (SafetyCacheLocalDataSource) this.safetyCacheLocalDataSourceProvider.get());
        injectSafetyLoginInfoRepository(instance, (AutoFillQueryDataModel) this.safetyLoginInfoRepositoryProvider.get());
    }

    /**
     * Writes the field directly, so safetyCacheLocalDataSource in SafetyRepositoryImpl must stay
     * visible to this package rather than private; the same holds for the setter below.
     */
    @InjectedFieldSignature("com.samsung.android.samsungpass.safety.repository.SafetyRepositoryImpl.safetyCacheLocalDataSource")
    public static void injectSafetyCacheLocalDataSource(SafetyRepositoryImpl instance, SafetyCacheLocalDataSource safetyCacheLocalDataSource) {
        instance.safetyCacheLocalDataSource = safetyCacheLocalDataSource;
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.safety.repository.SafetyRepositoryImpl.safetyLoginInfoRepository")
    public static void injectSafetyLoginInfoRepository(SafetyRepositoryImpl instance, AutoFillQueryDataModel safetyLoginInfoRepository) {
        instance.safetyLoginInfoRepository = safetyLoginInfoRepository;
    }
}
