/*
 * Hilt entry point in the activity component; Hilt_CertificateDiscardSignDataActivity.inject
 * reaches the component through GeneratedComponentManagerHolder and casts it to this interface to
 * inject the activity's members.
 */
package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;


@OriginatingElement(topLevelClass = CertificateDiscardSignDataActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CertificateDiscardSignDataActivity_GeneratedInjector {
  void injectCertificateDiscardSignDataActivity(
      CertificateDiscardSignDataActivity certificateDiscardSignDataActivity);
}
