package com.samsung.android.samsungpass.settings;

import android.content.Context;

import oj.c_2;
import oj.k_2;
import oj.m_2;
import oj.n_2;

@c_2
@m_2
@n_2
public final class SettingsViewModelImpl_Factory implements k_2 {
    private final dl.c_2 contextProvider;
    private final dl.c_2 settingRepositoryProvider;

    @Override
    public SettingsViewModelImpl get() {
        return newInstance((SettingRepository) this.settingRepositoryProvider.get(), (Context) this.contextProvider.get());
    }

    public SettingsViewModelImpl_Factory(dl.c_2 provider, dl.c_2 provider2) {
        this.settingRepositoryProvider = provider;
        this.contextProvider = provider2;
    }

    public static SettingsViewModelImpl_Factory create(dl.c_2 provider, dl.c_2 provider2) {
        return new SettingsViewModelImpl_Factory(provider, provider2);
    }

    public static SettingsViewModelImpl newInstance(SettingRepository settingRepository, Context context) {
        return new SettingsViewModelImpl(settingRepository, context);
    }
}
