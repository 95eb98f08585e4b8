/*
 * Hilt entry point installed in the activity component, used by casting the component to this
 * interface to fill the injected members of a CertificateWelcomeActivity.
 */
package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;


@OriginatingElement(topLevelClass = CertificateWelcomeActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CertificateWelcomeActivity_GeneratedInjector {
  void injectCertificateWelcomeActivity(CertificateWelcomeActivity certificateWelcomeActivity);
}
