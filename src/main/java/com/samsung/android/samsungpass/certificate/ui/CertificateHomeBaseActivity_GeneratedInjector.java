/*
 * Hilt entry point installed in the activity component; the component is cast to this interface
 * and handed a CertificateHomeBaseActivity to fill that activity's injected members.
 */
package com.samsung.android.samsungpass.certificate.ui;

import dagger.hilt.internal.GeneratedEntryPoint;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;


@OriginatingElement(topLevelClass = CertificateHomeBaseActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CertificateHomeBaseActivity_GeneratedInjector {
  void injectCertificateHomeBaseActivity(CertificateHomeBaseActivity certificateHomeBaseActivity);
}
