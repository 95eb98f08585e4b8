/*
 * Installs BiometricHelperModule's bindings into the application-wide SingletonComponent; the
 * class has no body of its own.
 */
package com.samsung.android.samsungpass.di;


import dagger.Module;

import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@Module
@OriginatingElement(topLevelClass = BiometricHelperModule.class)
@InstallIn(SingletonComponent.class)
public final class HiltWrapper_BiometricHelperModule {
}
