package com.samsung.android.samsungpass.intro.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = SignInService.class)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface SignInService_GeneratedInjector {
    void injectSignInService(SignInService signInService);
}
