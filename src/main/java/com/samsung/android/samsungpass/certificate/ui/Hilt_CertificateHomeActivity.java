/*
 * Wires field injection into the home activity's creation. The constructor registers a
 * context-available listener. When the context arrives, the listener calls inject(), which hands
 * this instance to the component's CertificateHomeActivity_GeneratedInjector.
 */
package com.samsung.android.samsungpass.certificate.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CertificateHomeActivity extends com.samsung.android.samsungpass.certificate.ui.CertificateHomeBaseActivity {

   private boolean injected = false;

   public Hilt_CertificateHomeActivity() {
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
       // The flag is set before the injector call, so any later call returns at once. Injection
       // therefore runs at most once per instance, even if the injector throws. Both casts assume
       // the runtime object is a CertificateHomeActivity.
       injected = true;
       ((CertificateHomeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCertificateHomeActivity(((CertificateHomeActivity) UnsafeCasts.unsafeCast(this)));
   }
}
