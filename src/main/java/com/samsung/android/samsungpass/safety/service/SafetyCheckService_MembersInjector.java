package com.samsung.android.samsungpass.safety.service;

import com.samsung.android.samsungpass.safety.repository.SafetyRepository;

import oi.f_2;

import oj.c_2;
import oj.g_2;
import oj.m_2;

/**
 * Sets SafetyCheckService.safetyRepository from a provider, reading it once per injectMembers
 * call.
 */
@c_2
@m_2
public final class SafetyCheckService_MembersInjector implements f_2 {
    private final dl.c_2 safetyRepositoryProvider;

    public SafetyCheckService_MembersInjector(dl.c_2 safetyRepository) {
        this.safetyRepositoryProvider = safetyRepository;
    }

    public static f_2 create(dl.c_2 safetyRepository) {
        return new SafetyCheckService_MembersInjector(safetyRepository);
    }

    /**
     * In this untyped overload, anything but a SafetyCheckService throws ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((SafetyCheckService) instance);
    }

    public void injectMembers(SafetyCheckService instance) {
        injectSafetyRepository(instance, (SafetyRepository) this.safetyRepositoryProvider.get());
    }

    @g_2
    public static void injectSafetyRepository(SafetyCheckService instance, SafetyRepository safetyRepository) {
        instance.safetyRepository = safetyRepository;
    }
}
