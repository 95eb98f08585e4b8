package com.samsung.android.samsungpass.intro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import hiltinternal.UnsafeCasts;

import ui.ReceiverEntryPoint;

@ReceiverEntryPoint
public abstract class Hilt_SetupWizardAgreementReceiver extends BroadcastReceiver {
	private final Object injectedLock = new Object();
	/**
	 * Volatile plus the lock make the check-and-inject below run once even when broadcasts arrive
	 * on several threads.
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
				if (!injected) {
					((SetupWizardAgreementReceiver_GeneratedInjector) BroadcastReceiverComponentManager.a(context)).injectSetupWizardAgreementReceiver((SetupWizardAgreementReceiver) UnsafeCasts.a(this));
					// Set only after the injector returns, so if injection throws, the next
					// broadcast tries again.
					injected = true;
				}
			}
		}
	}
}
