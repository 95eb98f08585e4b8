package com.samsung.android.samsungpass.safety.viewmodel;

import android.content.Context;

import com.samsung.android.samsungpass.safety.repository.SafetyRepository;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

/**
 * Factory for SafetyViewModelImpl; it keeps the two providers and resolves them again on every
 * get().
 */
@c_2
@m_2
@n_2
public final class SafetyViewModelImpl_Factory implements k_2 {
    private final dl.c_2 contextProvider;
    private final dl.c_2 safetyRepositoryProvider;

    /**
     * Takes the repository provider first and the context provider second; create() passes them in
     * that same order.
     */
    public SafetyViewModelImpl_Factory(dl.c_2 safetyRepositoryProvider, dl.c_2 contextProvider) {
        this.safetyRepositoryProvider = safetyRepositoryProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public SafetyViewModelImpl get() {
        // Both providers are read on each call, so every get() builds a new SafetyViewModelImpl.
        return newInstance((SafetyRepository) this.safetyRepositoryProvider.get(), (Context) this.contextProvider.get());
    }

    public static SafetyViewModelImpl_Factory create(dl.c_2 safetyRepositoryProvider, dl.c_2 contextProvider) {
        return new SafetyViewModelImpl_Factory(safetyRepositoryProvider, contextProvider);
    }

    public static SafetyViewModelImpl newInstance(SafetyRepository safetyRepository, Context context) {
        return new SafetyViewModelImpl(safetyRepository, context);
    }
}
