package com.samsung.android.samsungpass.ocr;

import ej.a_2;

import dagger.hilt.internal.GeneratedEntryPoint;

@a_2
@qi.e_2
@GeneratedEntryPoint
public interface OCRActivity_GeneratedInjector {
    /**
     * Called from Hilt_OCRActivity.inject after the component is cast to this interface.
     */
    void injectOCRActivity(OCRActivity activity);
}
