package com.samsung.android.samsungpass.websignin.ui.idpass;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component; Hilt_AutoFillEditActivity.inject() casts
 * the component to this type and calls the method to populate the activity's fields.
 */
@OriginatingElement(topLevelClass = AutoFillEditActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AutoFillEditActivity_GeneratedInjector {
    void injectAutoFillEditActivity(AutoFillEditActivity autoFillEditActivity);
}
