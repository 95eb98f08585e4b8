/*
 * Entry point installed in the singleton component; Hilt_PassSmpSppReceiver casts the receiver's
 * component to this type to inject a PassSmpSppReceiver.
 */
package com.samsung.android.samsungpass.receiver.spp;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = PassSmpSppReceiver.class)
public interface PassSmpSppReceiver_GeneratedInjector {
    void injectPassSmpSppReceiver(PassSmpSppReceiver passSmpSppReceiver);
}
