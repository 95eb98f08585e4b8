package com.samsung.android.samsungpass.safety.datasource;

import android.content.Context;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

/**
 * Builds a SafetyLocalDataSourceImpl from a Context provider. The provider is read on every get(),
 * and each call returns a new instance.
 */
@c_2
@m_2
@n_2
public final class SafetyLocalDataSourceImpl_Factory implements k_2 {
    private final dl.c_2 contextProvider;

    public SafetyLocalDataSourceImpl_Factory(dl.c_2 context) {
        this.contextProvider = context;
    }

    @Override
    public SafetyLocalDataSourceImpl get() {
        // The provider must yield a Context, or this cast throws ClassCastException.
        return newInstance((Context) this.contextProvider.get());
    }

    public static SafetyLocalDataSourceImpl_Factory create(dl.c_2 context) {
        return new SafetyLocalDataSourceImpl_Factory(context);
    }

    public static SafetyLocalDataSourceImpl newInstance(Context context) {
        return new SafetyLocalDataSourceImpl(context);
    }
}
