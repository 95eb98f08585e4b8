/*
 * Entry point that Hilt installs into the singleton component; Hilt_SPassApplication casts the
 * generated component to it and calls injectSPassApplication once to fill the application's
 * injected members.
 */
package com.samsung.android.samsungpass.application;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(topLevelClass = SPassApplication.class)
@dagger.hilt.internal.GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface SPassApplication_GeneratedInjector {
    void injectSPassApplication(SPassApplication sPassApplication);
}
