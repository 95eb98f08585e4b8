/*
 * Hilt entry point in the activity component; Hilt_CertificateAppToAppSignDataActivity.inject
 * obtains the component through GeneratedComponentManagerHolder, casts it to this interface and
 * passes in the activity to inject its members.
 */
package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;


@OriginatingElement(topLevelClass = CertificateAppToAppSignDataActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CertificateAppToAppSignDataActivity_GeneratedInjector {
  void injectCertificateAppToAppSignDataActivity(
      CertificateAppToAppSignDataActivity certificateAppToAppSignDataActivity);
}
