/*
 * Hilt entry point in the activity component; Hilt_CertificateDiscardActivity.inject casts its
 * component to this interface, once per activity instance, to fill the activity's injected
 * members.
 */
package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;


@OriginatingElement(topLevelClass = CertificateDiscardActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CertificateDiscardActivity_GeneratedInjector {
  void injectCertificateDiscardActivity(CertificateDiscardActivity certificateDiscardActivity);
}
