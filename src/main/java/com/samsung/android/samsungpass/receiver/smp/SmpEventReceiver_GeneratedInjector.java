/*
 * Entry point installed in the singleton component; the receiver's Hilt base class casts the
 * component to this type to inject a SmpEventReceiver.
 */
package com.samsung.android.samsungpass.receiver.smp;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = SmpEventReceiver.class)
public interface SmpEventReceiver_GeneratedInjector {
    void injectSmpEventReceiver(SmpEventReceiver smpEventReceiver);
}
