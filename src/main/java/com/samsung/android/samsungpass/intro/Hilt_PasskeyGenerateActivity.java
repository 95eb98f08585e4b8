/*
 * Hilt base for PasskeyGenerateActivity: a context-available listener added in the constructor
 * injects the subclass once, and an ActivityComponentManager is built lazily on first request.
 * onCreate links the SavedStateHandleHolder after super.onCreate, onDestroy clears it, and the
 * ViewModel factory is wrapped so Hilt can supply ViewModel dependencies.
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

public abstract class Hilt_PasskeyGenerateActivity extends SPassBaseActivity implements GeneratedComponentManagerHolder {
	@Override
	public GeneratedComponentManager componentManager() {
		return getComponentManager();
	}

	private final Object componentManagerLock = new Object();
	/**
	 * Volatile so a manager published under componentManagerLock is seen fully constructed by
	 * threads that skip the lock.
	 */
	private volatile ActivityComponentManager componentManager;
	private boolean injected = false;
	private SavedStateHandleHolder savedStateHandleHolder;


	public final ActivityComponentManager getComponentManager() {
		// First check avoids locking on the common path; the re-check inside the lock ensures only
		// one manager is ever created.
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
	 * Registering here means injection happens when the Context becomes available inside
	 * super.onCreate, so subclass code after super.onCreate can use injected fields.
	 */
	public Hilt_PasskeyGenerateActivity() {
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
		// Skipped when the Application is not a Hilt component holder, leaving
		// savedStateHandleHolder null; extras are only filled in when the holder reports itself
		// invalid.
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
		// Guards against a second injection; the flag flips before the injector call, so a failed
		// injection is not attempted again.
		if (!injected) {
			injected = true;
			PasskeyGenerateActivity_GeneratedInjector injector = (PasskeyGenerateActivity_GeneratedInjector) generatedComponent();
			PasskeyGenerateActivity passkeyGenerateActivity = UnsafeCasts.unsafeCast(this);
			injector.injectPasskeyGenerateActivity(passkeyGenerateActivity);
		}
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// The superclass factory is passed in as the fallback for ViewModels Hilt does not
		// provide.
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
