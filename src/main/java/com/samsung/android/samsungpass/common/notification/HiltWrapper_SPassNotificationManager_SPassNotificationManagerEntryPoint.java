/*
 * Hilt entry point in the singleton component that exposes SPassNotificationManager's nested
 * entry-point interface, so its accessor methods are served by application-wide bindings.
 */
package com.samsung.android.samsungpass.common.notification;


import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.EntryPoint;

@OriginatingElement(topLevelClass = SPassNotificationManager.class)
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface HiltWrapper_SPassNotificationManager_SPassNotificationManagerEntryPoint extends SPassNotificationManager.SPassNotificationManagerEntryPoint {
}
