/*
 * Wires field injection into the wallet home activity's creation. The constructor registers a
 * context-available listener that calls inject(). inject() sends the instance to the component's
 * CertificateWalletHomeActivity_GeneratedInjector.
 */
package com.samsung.android.samsungpass.certificate.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CertificateWalletHomeActivity extends CertificateHomeBaseActivity {

   private boolean injected = false;

   public Hilt_CertificateWalletHomeActivity() {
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
       // Because the flag is set first, later calls return immediately and injection runs at most
       // once, even if the injector throws. The casts assume a CertificateWalletHomeActivity at
       // runtime.
       injected = true;
       ((CertificateWalletHomeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCertificateWalletHomeActivity(((CertificateWalletHomeActivity) UnsafeCasts.unsafeCast(this)));
   }
}
