package com.samsung.android.samsungpass.update;

import codegen.SyntheticAccessMarker;

import component.InjectorMarker;

import entrypoint.EntryPointMarker;

@SyntheticAccessMarker
@InjectorMarker
@EntryPointMarker
public interface UpdateActivity_GeneratedInjector {
    /**
     * Called once by Hilt_UpdateActivity.inject() on the activity's generated component.
     */
    public void injectUpdateActivity(UpdateActivity updateActivity);
}
