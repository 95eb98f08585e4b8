/*
 * Creates WalletMigrationNoticeViewModel instances, which need no dependencies. The factory itself
 * holds no state, so create always returns the single instance from a lazily initialized holder.
 */
package com.samsung.android.samsungpass.intro;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata
@dagger.internal.ScopeMetadata
public final class WalletMigrationNoticeViewModel_Factory implements Factory {

    public static final class InstanceHolder {
        private static final WalletMigrationNoticeViewModel_Factory INSTANCE = new WalletMigrationNoticeViewModel_Factory();

        private InstanceHolder() {
        }
    }

    @Override
    public WalletMigrationNoticeViewModel get() {
        // Each call constructs a new view model.
        return newInstance();
    }

    public static WalletMigrationNoticeViewModel_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static WalletMigrationNoticeViewModel newInstance() {
        return new WalletMigrationNoticeViewModel();
    }
}
