/*
 * Entry point that Hilt installs in the activity component. Hilt_PcVerifyActivity casts its
 * component to this interface and calls injectPcVerifyActivity to fill the activity's injected
 * fields.
 */
package com.samsung.android.samsungpass.pcpass;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(topLevelClass = PcVerifyActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PcVerifyActivity_GeneratedInjector {

    // Injection method for type: com.samsung.android.samsungpass.pcpass.PcVerifyActivity
    public void injectPcVerifyActivity(PcVerifyActivity pcVerifyActivity);
}
