package com.samsung.android.samsungpass.websignin.ui.idpass;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component; Hilt_AutoFillDetailActivity.inject() casts
 * the component to this type and calls the method to fill the activity's fields.
 */
@OriginatingElement(topLevelClass = AutoFillDetailActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AutoFillDetailActivity_GeneratedInjector {
    void injectAutoFillDetailActivity(AutoFillDetailActivity autoFillDetailActivity);
}
