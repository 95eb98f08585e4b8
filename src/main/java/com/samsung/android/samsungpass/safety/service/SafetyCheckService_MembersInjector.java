/*
 * Fills the safetyRepository field of a SafetyCheckService from a provider; the static setter does
 * the assignment and the instance methods fetch the value first.
 */
package com.samsung.android.samsungpass.safety.service;

import com.samsung.android.samsungpass.safety.repository.SafetyRepository;

import dagger.MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
@QualifierMetadata
public final class SafetyCheckService_MembersInjector implements MembersInjector {
    private final javax.inject.Provider safetyRepositoryProvider;

    public SafetyCheckService_MembersInjector(javax.inject.Provider safetyRepository) {
        this.safetyRepositoryProvider = safetyRepository;
    }

    public static MembersInjector create(javax.inject.Provider safetyRepository) {
        return new SafetyCheckService_MembersInjector(safetyRepository);
    }

    /**
     * Untyped entry point for the raw MembersInjector interface; any argument that is not a
     * SafetyCheckService fails at the cast.
     */
    public void injectMembers(Object instance) {
        injectMembers((SafetyCheckService) instance);
    }

    public void injectMembers(SafetyCheckService instance) {
        // A fresh value is requested from the provider on every call.
        injectSafetyRepository(instance, (SafetyRepository) this.safetyRepositoryProvider.get());
    }

    /**
     * Assigns the field directly, so safetyRepository in SafetyCheckService must stay visible to
     * this package.
     */
    @InjectedFieldSignature("com.samsung.android.samsungpass.safety.service.SafetyCheckService.safetyRepository")
    public static void injectSafetyRepository(SafetyCheckService instance, SafetyRepository safetyRepository) {
        instance.safetyRepository = safetyRepository;
    }
}
