/*
 * Hilt entry point in the activity component; Hilt_CertificateActivity.inject casts its component
 * to this interface to fill a CertificateActivity's injected members.
 */
package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;


@OriginatingElement(topLevelClass = CertificateActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CertificateActivity_GeneratedInjector {
  void injectCertificateActivity(CertificateActivity certificateActivity);
}
