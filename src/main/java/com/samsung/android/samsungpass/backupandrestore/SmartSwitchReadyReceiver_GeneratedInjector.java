/*
 * Hilt entry point in the singleton component that lets SmartSwitchReadyReceiver ask for its
 * members to be injected.
 */
package com.samsung.android.samsungpass.backupandrestore;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(topLevelClass = SmartSwitchReadyReceiver.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface SmartSwitchReadyReceiver_GeneratedInjector {
    void injectSmartSwitchReadyReceiver(SmartSwitchReadyReceiver smartSwitchReadyReceiver);
}
