package com.samsung.android.samsungpass.common.db.signindb;

import android.content.Context;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class BaseWebSignInDBManager_Factory implements k_2 {
    private final dl.c_2 contextProvider;

    @Override
    public BaseWebSignInDBManager get() {
        return newInstance((Context) this.contextProvider.get());
    }

    public BaseWebSignInDBManager_Factory(dl.c_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static BaseWebSignInDBManager_Factory create(dl.c_2 contextProvider) {
        return new BaseWebSignInDBManager_Factory(contextProvider);
    }

    public static BaseWebSignInDBManager newInstance(Context context) {
        return new BaseWebSignInDBManager(context);
    }
}
