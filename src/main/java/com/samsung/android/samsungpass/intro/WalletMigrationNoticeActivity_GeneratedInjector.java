/*
 * Declares the entry point through which the activity-scoped component injects a
 * WalletMigrationNoticeActivity, tying that activity's injection to ActivityComponent.
 */
package com.samsung.android.samsungpass.intro;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(topLevelClass = WalletMigrationNoticeActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface WalletMigrationNoticeActivity_GeneratedInjector {
    void injectWalletMigrationNoticeActivity(WalletMigrationNoticeActivity walletMigrationNoticeActivity);
}
