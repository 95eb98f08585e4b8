/*
 * Injects CertificateAppToAppSignDataActivity on top of CertificateSignDataBaseActivity, which
 * must implement GeneratedComponentManagerHolder since inject casts this to it to get the
 * component. A listener registered in the constructor calls inject when a context becomes
 * available.
 */
package com.samsung.android.samsungpass.certificate.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CertificateAppToAppSignDataActivity extends CertificateSignDataBaseActivity {
  public Hilt_CertificateAppToAppSignDataActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private boolean injected = false;

  /**
   * Replaces the parent's inject without calling it; the injected flag allows one injection per
   * instance.
   */
  @Override
  public void inject() {
    if (!injected) {
      injected = true;
      ((CertificateAppToAppSignDataActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(
          this)).generatedComponent()).injectCertificateAppToAppSignDataActivity(UnsafeCasts.unsafeCast(
          this));
    }
  }
}
