/*
 * Hilt entry point installed in the activity component; casting that component to this interface
 * and calling its method fills the injected members of a CertificateHomeActivity.
 */
package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;


@OriginatingElement(topLevelClass = CertificateHomeActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CertificateHomeActivity_GeneratedInjector {
  void injectCertificateHomeActivity(CertificateHomeActivity certificateHomeActivity);
}
