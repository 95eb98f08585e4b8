/*
 * Declares the entry point that the activity component implements, so that
 * Hilt_CardProvisionViaNFCActivity.inject() can cast the component to it and inject fields.
 */
package com.samsung.android.samsungpass.ocr.nfc;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(topLevelClass = CardProvisionViaNFCActivity.class)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface CardProvisionViaNFCActivity_GeneratedInjector {
    void injectCardProvisionViaNFCActivity(CardProvisionViaNFCActivity cardProvisionViaNFCActivity);
}
