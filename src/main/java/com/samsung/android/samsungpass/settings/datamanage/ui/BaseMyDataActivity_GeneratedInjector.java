package com.samsung.android.samsungpass.settings.datamanage.ui;

import codegen.SyntheticAccessMarker;

import hilt.EntryPointMarker;

import install.InstallMarker;

@SyntheticAccessMarker
@EntryPointMarker
@InstallMarker
public interface BaseMyDataActivity_GeneratedInjector {
    void injectBaseMyDataActivity(BaseMyDataActivity activity);
}
