/*
 * Places TokenModule into the SingletonComponent; the empty class only carries the annotations
 * that do this.
 */
package com.samsung.android.samsungpass.di;


import dagger.Module;

import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@Module
@OriginatingElement(topLevelClass = TokenModule.class)
@InstallIn(SingletonComponent.class)
public final class HiltWrapper_TokenModule {
}
