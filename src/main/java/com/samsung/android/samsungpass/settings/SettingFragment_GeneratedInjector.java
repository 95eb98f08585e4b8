/*
 * Entry point installed in the fragment component; Hilt_SettingFragment casts its component to
 * this type and calls injectSettingFragment to fill SettingFragment's injected fields.
 */
package com.samsung.android.samsungpass.settings;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(topLevelClass = SettingFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SettingFragment_GeneratedInjector {
    void injectSettingFragment(SettingFragment settingFragment);
}
