/*
 * A Hilt entry point in the service component. Hilt_BackupAndRestoreService casts its component to
 * this interface and calls its single method to fill the service's fields.
 */
package com.samsung.android.samsungpass.backupandrestore;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = BackupAndRestoreService.class)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface BackupAndRestoreService_GeneratedInjector {
    void injectBackupAndRestoreService(BackupAndRestoreService backupAndRestoreService);
}
