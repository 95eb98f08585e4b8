package com.samsung.android.samsungpass.application;

@ej.a_2
@dagger.hilt.internal.GeneratedEntryPoint
@qi.e_2
public interface SPassApplication_GeneratedInjector {
    /**
     * Hilt_SPassApplication casts its component to this type to inject itself.
     */
    void injectSPassApplication(SPassApplication sPassApplication);
}
