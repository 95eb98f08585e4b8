package com.samsung.android.samsungpass.backupandrestore;

import android.content.Context;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class SmartSwitchHelper_Factory implements k_2 {
    private final dl.c_2 contextProvider;

    public SmartSwitchHelper_Factory(dl.c_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Reads the context provider on every call, so each get() builds a new SmartSwitchHelper.
     */
    @Override
    public SmartSwitchHelper get() {
        return newInstance((Context) this.contextProvider.get());
    }

    public static SmartSwitchHelper_Factory create(dl.c_2 contextProvider) {
        return new SmartSwitchHelper_Factory(contextProvider);
    }

    /**
     * Static path to build a helper from a context without a factory instance.
     */
    public static SmartSwitchHelper newInstance(Context context) {
        return new SmartSwitchHelper(context);
    }
}
