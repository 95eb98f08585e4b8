/*
 * Hilt base for RegisterBiometricActivity: the constructor hooks injection onto context
 * availability, the ActivityComponentManager is built lazily, and ViewModels are created through
 * Hilt's factory. After super.onCreate, onCreate ties in the SavedStateHandleHolder, which
 * onDestroy clears if it was set.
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

public abstract class Hilt_RegisterBiometricActivity extends SPassBaseActivity implements GeneratedComponentManagerHolder {
	@Override
	public GeneratedComponentManager componentManager() {
		return getComponentManager();
	}

	private final Object componentManagerLock = new Object();
	/**
	 * Volatile so the lazily created manager is safely seen across threads without taking the lock
	 * on every read.
	 */
	private volatile ActivityComponentManager componentManager;
	private boolean injected = false;
	private SavedStateHandleHolder savedStateHandleHolder;


	public final ActivityComponentManager getComponentManager() {
		// Double-checked creation: only the first caller that gets the lock builds the manager;
		// others return the stored one.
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
	 * The listener added here fires when the Context becomes available, during super.onCreate, so
	 * injected fields are ready before the subclass's onCreate body continues.
	 */
	public Hilt_RegisterBiometricActivity() {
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
		// Nothing is fetched unless the Application is a Hilt component holder; in that case
		// extras are set only on a holder that is still invalid.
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
		// Injection runs at most once per instance; because the flag is set first, a throwing
		// injector leaves it set and later calls skip.
		if (!injected) {
			injected = true;
			RegisterBiometricActivity_GeneratedInjector injector = (RegisterBiometricActivity_GeneratedInjector) generatedComponent();
			RegisterBiometricActivity registerBiometricActivity = UnsafeCasts.unsafeCast(this);
			injector.injectRegisterBiometricActivity(registerBiometricActivity);
		}
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the default factory so Hilt can build ViewModels with injected dependencies, using
		// the superclass factory as fallback.
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
