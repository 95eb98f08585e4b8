/*
 * Registers NetworkModule with the SingletonComponent, so its bindings are available
 * application-wide; the class itself is empty.
 */
package com.samsung.android.samsungpass.di;


import dagger.Module;

import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@Module
@OriginatingElement(topLevelClass = NetworkModule.class)
@InstallIn(SingletonComponent.class)
public final class HiltWrapper_NetworkModule {
}
