/*
 * Declares the Hilt entry point in the activity component through which an
 * AutoFillFormAddressActivity receives its members. Hilt_AutoFillFormAddressActivity.inject()
 * casts its component to this type to call it.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo.address;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(topLevelClass = AutoFillFormAddressActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AutoFillFormAddressActivity_GeneratedInjector {
    void injectAutoFillFormAddressActivity(AutoFillFormAddressActivity autoFillFormAddressActivity);
}
