/*
 * Hilt entry point in the activity component; Hilt_CertificateHistoryActivity.inject casts its
 * component to this interface, guarded by its injected flag, to inject the activity's members.
 */
package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;


@OriginatingElement(topLevelClass = CertificateHistoryActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CertificateHistoryActivity_GeneratedInjector {
  void injectCertificateHistoryActivity(CertificateHistoryActivity certificateHistoryActivity);
}
