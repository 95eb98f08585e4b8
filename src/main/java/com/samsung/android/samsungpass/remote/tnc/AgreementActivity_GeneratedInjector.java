/*
 * Gives the activity component a method that fills AgreementActivity's injected members;
 * Hilt_AgreementActivity.inject casts the component to this interface and calls it once.
 */
package com.samsung.android.samsungpass.remote.tnc;


import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(topLevelClass = AgreementActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AgreementActivity_GeneratedInjector {
  void injectAgreementActivity(AgreementActivity agreementActivity);
}
