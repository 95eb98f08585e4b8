package com.samsung.android.samsungpass.main;

import com.samsung.android.samsungpass.main.dashboard.DashboardDialogHelper;
import com.samsung.android.samsungpass.main.dashboard.DashboardLaunchActivityHelper;
import com.samsung.android.samsungpass.remote.server.PushManager;
import com.samsung.android.samsungpass.remote.server.api.PcAppNetworkDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class DashboardActivity_MembersInjector {
    private DashboardActivity_MembersInjector() {
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.main.DashboardActivity.dialogHelper")
    public static void injectDialogHelper(DashboardActivity instance, DashboardDialogHelper dialogHelper) {
        instance.dialogHelper = dialogHelper;
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.main.DashboardActivity.launchActivityHelper")
    public static void injectLaunchActivityHelper(DashboardActivity instance, DashboardLaunchActivityHelper launchActivityHelper) {
        instance.launchActivityHelper = launchActivityHelper;
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.main.DashboardActivity.pcAppNetworkDataSource")
    public static void injectPcAppNetworkDataSource(DashboardActivity instance, PcAppNetworkDataSource pcAppNetworkDataSource) {
        instance.pcAppNetworkDataSource = pcAppNetworkDataSource;
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.main.DashboardActivity.pushManager")
    public static void injectPushManager(DashboardActivity instance, PushManager pushManager) {
        instance.pushManager = pushManager;
    }
}
