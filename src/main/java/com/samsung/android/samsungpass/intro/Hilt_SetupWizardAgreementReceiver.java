/*
 * Hilt base for SetupWizardAgreementReceiver: each onReceive first makes sure the subclass has
 * been injected from the application's component, doing the injection only on the first broadcast.
 * Subclasses must call super.onReceive before using injected fields.
 */
package com.samsung.android.samsungpass.intro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import dagger.hilt.internal.UnsafeCasts;


public abstract class Hilt_SetupWizardAgreementReceiver extends BroadcastReceiver {
	private final Object injectedLock = new Object();
	/**
	 * Volatile so the unlocked check in inject sees a true value written by another thread.
	 */
	private volatile boolean injected = false;


	@Override
	@CallSuper
	public void onReceive(Context context, Intent intent) {
		inject(context);
	}

	public void inject(Context context) {
		if (!injected) {
			synchronized (injectedLock) {
				// Re-checked under the lock so two broadcasts arriving together do not both
				// inject.
				if (!injected) {
					((SetupWizardAgreementReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectSetupWizardAgreementReceiver((SetupWizardAgreementReceiver) UnsafeCasts.unsafeCast(this));
					// Set only after injection returns, so if it throws the flag stays false and
					// the next onReceive tries again.
					injected = true;
				}
			}
		}
	}
}
