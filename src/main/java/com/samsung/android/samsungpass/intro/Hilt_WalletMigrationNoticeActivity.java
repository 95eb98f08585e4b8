/*
 * Hilt base for WalletMigrationNoticeActivity: the constructor registers a listener that injects
 * the subclass once a Context is available, and the ActivityComponentManager behind
 * generatedComponent is created lazily. onCreate attaches the SavedStateHandleHolder after
 * super.onCreate, onDestroy clears it, and ViewModel creation is routed through Hilt's factory.
 */
package com.samsung.android.samsungpass.intro;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.samsung.android.samsungpass.common.activity.SPassBaseActivity;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_WalletMigrationNoticeActivity extends SPassBaseActivity implements GeneratedComponentManagerHolder {
	@Override
	public GeneratedComponentManager componentManager() {
		return getComponentManager();
	}

	private final Object componentManagerLock = new Object();
	/**
	 * Volatile so the double-checked creation publishes a fully built manager to threads that read
	 * it without the lock.
	 */
	private volatile ActivityComponentManager componentManager;
	private boolean injected = false;
	private SavedStateHandleHolder savedStateHandleHolder;


	public final ActivityComponentManager getComponentManager() {
		// The outer check keeps later calls lock-free; the inner one under componentManagerLock
		// prevents two managers from being built.
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}

		return componentManager;
	}


	public ActivityComponentManager createComponentManager() {
		return new ActivityComponentManager(this);
	}


	@CallSuper
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSavedStateHandleHolder();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (savedStateHandleHolder != null) {
			savedStateHandleHolder.clear();
		}
	}


	/**
	 * Injection is tied to context availability, which occurs inside super.onCreate, so the
	 * subclass can use injected fields once super.onCreate returns.
	 */
	public Hilt_WalletMigrationNoticeActivity() {
		_initHiltInternal();
	}

	private void _initHiltInternal() {
		addOnContextAvailableListener(
				new OnContextAvailableListener() {
					@Override
					public void onContextAvailable(Context context) {
						inject();
					}
				}
		);
	}

	private void initSavedStateHandleHolder() {
		// Only an Application that hosts Hilt's component yields a holder; otherwise the field
		// stays null and onDestroy skips clearing it.
		if (getApplication() instanceof GeneratedComponentManager) {
			savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
			if (savedStateHandleHolder.isInvalid()) {
				savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
			}
		}
	}


	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}


	public void inject() {
		// Makes inject idempotent; the flag is set before the injector call, so a failed attempt
		// is not repeated.
		if (!injected) {
			injected = true;
			WalletMigrationNoticeActivity_GeneratedInjector injector = (WalletMigrationNoticeActivity_GeneratedInjector) generatedComponent();
			WalletMigrationNoticeActivity walletMigrationNoticeActivity = UnsafeCasts.unsafeCast(this);
			injector.injectWalletMigrationNoticeActivity(walletMigrationNoticeActivity);
		}
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// The superclass factory is kept as the fallback for ViewModels Hilt does not build.
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
