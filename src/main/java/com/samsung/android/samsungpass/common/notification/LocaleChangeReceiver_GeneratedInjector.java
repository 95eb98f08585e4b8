package com.samsung.android.samsungpass.common.notification;

import ej.SyntheticAccessMarker;

import fj.InjectorTypeMarker;

import qi.EntryPointTypeMarker;

@SyntheticAccessMarker
@InjectorTypeMarker
@EntryPointTypeMarker
public interface LocaleChangeReceiver_GeneratedInjector {
    /**
     * Called by Hilt_LocaleChangeReceiver.inject at most once per receiver instance.
     */
    void injectLocaleChangeReceiver(LocaleChangeReceiver localeChangeReceiver);
}
