package com.samsung.android.samsungpass.websignin.signindb;

import component.EntryPointMarker;

@codegen.OriginatingMarker
@component.InstallMarker
@EntryPointMarker
public interface HiltWrapper_SettingDBProvider_SettingDBProviderEntryPoint
        extends SettingDBProvider.SettingDBProviderEntryPoint {
}
