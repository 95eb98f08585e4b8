/*
 * Entry point installed in the service component; Hilt_SmpMessageService casts its generated
 * component to this type to inject the service.
 */
package com.samsung.android.samsungpass.receiver.smp;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;

@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
@OriginatingElement(topLevelClass = SmpMessageService.class)
public interface SmpMessageService_GeneratedInjector {
    void injectSmpMessageService(SmpMessageService smpMessageService);
}
