/*
 * Re-declares FmmUtilsEntryPoint under Hilt's entry-point annotations, so the singleton component
 * implements it and getEntryPoint can cast to it.
 */
package com.samsung.android.samsungpass.remote.state;


import dagger.hilt.EntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(topLevelClass = FMMUtils.class)
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface HiltWrapper_FMMUtils_FmmUtilsEntryPoint extends FMMUtils.FmmUtilsEntryPoint {
}
