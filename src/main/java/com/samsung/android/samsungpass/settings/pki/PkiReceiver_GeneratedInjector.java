package com.samsung.android.samsungpass.settings.pki;

import codegen.SyntheticAccessMarker;

import component.InjectorMarker;

import entrypoint.EntryPointMarker;

@SyntheticAccessMarker
@InjectorMarker
@EntryPointMarker
public interface PkiReceiver_GeneratedInjector {
    /**
     * Implemented by the component that Hilt_PkiReceiver casts generatedComponent(context) to.
     */
    public void injectPkiReceiver(PkiReceiver pkiReceiver);
}
