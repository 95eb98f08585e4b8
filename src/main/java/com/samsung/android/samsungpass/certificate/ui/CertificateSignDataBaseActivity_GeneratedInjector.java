/*
 * Hilt entry point in the activity component for a CertificateSignDataBaseActivity; the two
 * sign-data Hilt_ subclasses override inject without calling super and use their own entry points
 * instead.
 */
package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;


@OriginatingElement(topLevelClass = CertificateSignDataBaseActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CertificateSignDataBaseActivity_GeneratedInjector {
  void injectCertificateSignDataBaseActivity(
      CertificateSignDataBaseActivity certificateSignDataBaseActivity);
}
