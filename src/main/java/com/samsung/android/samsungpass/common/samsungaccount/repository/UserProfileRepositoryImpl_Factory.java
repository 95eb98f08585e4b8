package com.samsung.android.samsungpass.common.samsungaccount.repository;

import android.content.Context;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

/**
 * Each get() call reads the provider and builds a new repository; this factory caches nothing.
 */
@c_2
@m_2
@n_2
public final class UserProfileRepositoryImpl_Factory implements k_2 {
    private final dl.c_2 contextProvider;

    @Override
    public UserProfileRepositoryImpl get() {
        return newInstance((Context) this.contextProvider.get());
    }

    public UserProfileRepositoryImpl_Factory(dl.c_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static UserProfileRepositoryImpl_Factory create(dl.c_2 contextProvider) {
        return new UserProfileRepositoryImpl_Factory(contextProvider);
    }

    /**
     * Static entry point for callers that already hold a Context and need no provider.
     */
    public static UserProfileRepositoryImpl newInstance(Context context) {
        return new UserProfileRepositoryImpl(context);
    }
}
