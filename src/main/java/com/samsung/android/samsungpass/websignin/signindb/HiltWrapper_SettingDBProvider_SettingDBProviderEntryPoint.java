/*
 * Hilt entry point for SettingDBProvider, installed in the singleton component so the provider can
 * obtain its dependencies through SettingDBProviderEntryPoint.
 */
package com.samsung.android.samsungpass.websignin.signindb;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(topLevelClass = SettingDBProvider.class)
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface HiltWrapper_SettingDBProvider_SettingDBProviderEntryPoint
        extends SettingDBProvider.SettingDBProviderEntryPoint {
}
