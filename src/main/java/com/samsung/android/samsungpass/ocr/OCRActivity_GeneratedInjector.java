package com.samsung.android.samsungpass.ocr;

import ej.a_2;

import fj.e_2;

@a_2
@qi.e_2
@e_2
public interface OCRActivity_GeneratedInjector {
    /**
     * Called from Hilt_OCRActivity.inject after the component is cast to this interface.
     */
    void injectOCRActivity(OCRActivity activity);
}
