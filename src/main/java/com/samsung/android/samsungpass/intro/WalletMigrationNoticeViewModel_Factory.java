package com.samsung.android.samsungpass.intro;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@oj.c_2
@oj.m_2
@oj.n_2
public final class WalletMigrationNoticeViewModel_Factory implements k_2 {

    public static final class InstanceHolder {
        private static final WalletMigrationNoticeViewModel_Factory INSTANCE = new WalletMigrationNoticeViewModel_Factory();

        private InstanceHolder() {
        }
    }

    @Override
    public WalletMigrationNoticeViewModel get() {
        return newInstance();
    }

    public static WalletMigrationNoticeViewModel_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static WalletMigrationNoticeViewModel newInstance() {
        return new WalletMigrationNoticeViewModel();
    }
}
