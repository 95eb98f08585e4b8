/*
 * Declares the entry point that the activity component must implement for
 * Hilt_OCRActivity.inject() to cast to it.
 */
package com.samsung.android.samsungpass.ocr;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(topLevelClass = OCRActivity.class)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface OCRActivity_GeneratedInjector {
    /**
     * Fills the injectable fields of the given activity from the component.
     */
    void injectOCRActivity(OCRActivity activity);
}
