/*
 * Registers the migration task's entry point in the singleton component, so MigrationTask can
 * obtain a PushManager from the application-level graph.
 */
package com.samsung.android.samsungpass.migration;


import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.EntryPoint;

@InstallIn(SingletonComponent.class)
@EntryPoint
@OriginatingElement(topLevelClass = MigrationTask.class)
public interface HiltWrapper_MigrationTask_MigrationTaskEntryPoint extends MigrationTask.MigrationTaskEntryPoint {
}
