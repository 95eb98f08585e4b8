/*
 * Entry point installed in the service component. Hilt_SafetyCheckService casts its generated
 * component to this interface and calls its one method to inject the service's fields.
 */
package com.samsung.android.samsungpass.safety.service;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;

@OriginatingElement(topLevelClass = SafetyCheckService.class)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface SafetyCheckService_GeneratedInjector {
    void injectSafetyCheckService(SafetyCheckService safetyCheckService);
}
