package com.samsung.android.samsungpass.application;

@ej.a_2
@fj.e_2
@qi.e_2
public interface SPassApplication_GeneratedInjector {
    /**
     * Hilt_SPassApplication casts its component to this type to inject itself.
     */
    void injectSPassApplication(SPassApplication sPassApplication);
}
