package com.samsung.android.samsungpass.settings;

import ej.a_2;

import fj.e_2;

@a_2
@e_2
@qi.e_2
public interface SettingFragment_GeneratedInjector {
    void injectSettingFragment(SettingFragment settingFragment);
}
