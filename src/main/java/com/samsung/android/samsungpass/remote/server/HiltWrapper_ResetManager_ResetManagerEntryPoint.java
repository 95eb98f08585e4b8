/*
 * Exposes ResetManager's entry point interface on the singleton component, so its bindings can be
 * fetched from the application-wide Hilt graph.
 */
package com.samsung.android.samsungpass.remote.server;


import dagger.hilt.EntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(topLevelClass = ResetManager.class)
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface HiltWrapper_ResetManager_ResetManagerEntryPoint extends ResetManager.ResetManagerEntryPoint {
}
