/*
 * Four static setters, one for each injected field of BackupAndRestoreService: repository, helper,
 * samsungAccountHelper and pushManager. Each one only assigns its argument, so the fields must be
 * reachable from this package, and the setters do not depend on one another's order.
 */
package com.samsung.android.samsungpass.backupandrestore;

import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.remote.server.PushManager;

import dagger.internal.InjectedFieldSignature;

/**
 * Sets BackupAndRestoreService's injected fields, as the Hilt component calls it.
 */
public final class BackupAndRestoreService_MembersInjector {
    /**
     * Private, so the class is used only through its static methods.
     */
    private BackupAndRestoreService_MembersInjector() {
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.backupandrestore.BackupAndRestoreService.repository")
    public static void injectRepository(BackupAndRestoreService instance, SmartSwitchRepository repository) {
        // There is no null check, so a null argument is stored as it is.
        instance.repository = repository;
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.backupandrestore.BackupAndRestoreService.helper")
    public static void injectHelper(BackupAndRestoreService instance, SmartSwitchHelper helper) {
        instance.helper = helper;
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.backupandrestore.BackupAndRestoreService.samsungAccountHelper")
    public static void injectSamsungAccountHelper(BackupAndRestoreService instance, SamsungAccountHelper samsungAccountHelper) {
        instance.samsungAccountHelper = samsungAccountHelper;
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.backupandrestore.BackupAndRestoreService.pushManager")
    public static void injectPushManager(BackupAndRestoreService instance, PushManager pushManager) {
        instance.pushManager = pushManager;
    }
}
