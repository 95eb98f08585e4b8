/*
 * Entry point installed in the activity component; Hilt_SettingActivity casts its component to
 * this type and calls injectSettingActivity to fill SettingActivity's injected fields.
 */
package com.samsung.android.samsungpass.settings;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(topLevelClass = SettingActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SettingActivity_GeneratedInjector {
    void injectSettingActivity(SettingActivity settingActivity);
}
