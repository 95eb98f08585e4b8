/*
 * Entry point, installed in the activity component, that Hilt_BaseMyDataActivity casts its
 * component to when it injects BaseMyDataActivity's members.
 */
package com.samsung.android.samsungpass.settings.datamanage.ui;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = BaseMyDataActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BaseMyDataActivity_GeneratedInjector {
    /**
     * Fills the activity's injected fields from the activity component.
     */
    void injectBaseMyDataActivity(BaseMyDataActivity activity);
}
