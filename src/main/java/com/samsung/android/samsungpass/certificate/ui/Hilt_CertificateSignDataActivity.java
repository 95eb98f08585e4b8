/*
 * Wires field injection into the sign-data activity's creation. The constructor registers a
 * context-available listener that calls inject(). inject() then passes the instance to the
 * component's CertificateSignDataActivity_GeneratedInjector.
 */
package com.samsung.android.samsungpass.certificate.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CertificateSignDataActivity extends com.samsung.android.samsungpass.certificate.ui.CertificateSignDataBaseActivity {

   private boolean injected = false;

   public Hilt_CertificateSignDataActivity() {
       _initHiltInternal();
   }

   private void _initHiltInternal() {
       addOnContextAvailableListener(
               new OnContextAvailableListener() {
                   @Override
                   public void onContextAvailable(Context context) {
                       inject();
                   }
               });
       }

   @Override
   public void inject() {
       if (injected) {
           return;
       }
       // Marking the flag first makes every later call a no-op, so injection happens at most once
       // per instance, even when the injector throws. The casts require the runtime object to be a
       // CertificateSignDataActivity.
       injected = true;
       ((CertificateSignDataActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCertificateSignDataActivity(((CertificateSignDataActivity) UnsafeCasts.unsafeCast(this)));
   }
}
