package com.samsung.android.samsungpass.main.dashboard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = QuickAccessDetailActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface QuickAccessDetailActivity_GeneratedInjector {
    void injectQuickAccessDetailActivity(QuickAccessDetailActivity quickAccessDetailActivity);
}
