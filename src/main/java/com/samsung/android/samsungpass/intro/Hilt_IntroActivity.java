/*
 * Hilt base for IntroActivity: it builds an ActivityComponentManager on first use, injects the
 * subclass once as soon as a Context exists, and routes ViewModel creation through Hilt's factory.
 * The constructor registers the injection listener, so fields are injected during super.onCreate,
 * before the subclass's own onCreate code runs. onCreate then attaches the SavedStateHandleHolder
 * and onDestroy clears it.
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

public abstract class Hilt_IntroActivity extends SPassBaseActivity implements GeneratedComponentManagerHolder {
	@Override
	public GeneratedComponentManager componentManager() {
		return getComponentManager();
	}

	/**
	 * Volatile so the double-checked creation in getComponentManager hands a fully built manager
	 * to other threads.
	 */
	private volatile ActivityComponentManager componentManager;
	private final Object componentManagerLock = new Object();
	private SavedStateHandleHolder savedStateHandleHolder;
	private boolean injected = false;

	public final ActivityComponentManager getComponentManager() {
		// Double-checked locking: the unlocked read skips the lock once a manager exists, and the
		// second check under the lock stops two threads from each creating one.
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) componentManager = createComponentManager();
			}
		}
		return componentManager;
	}

	public ActivityComponentManager createComponentManager() {
		return new ActivityComponentManager(this);
	}

	@CallSuper
	@Override
	public void onCreate(@Nullable Bundle bundle) {
		super.onCreate(bundle);
		initSavedStateHandleHolder();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.savedStateHandleHolder != null) this.savedStateHandleHolder.clear();
	}

	private void _initHiltInternal() {
		addOnContextAvailableListener(new OnContextAvailableListener() {
			@Override
			public void onContextAvailable(Context context) {
				Hilt_IntroActivity.this.inject();
			}
		});
	}

	public Hilt_IntroActivity() {
		_initHiltInternal();
	}

	private void initSavedStateHandleHolder() {
		// The holder is fetched only when the Application hosts Hilt's component; otherwise the
		// field stays null, which onDestroy checks for.
		if (getApplication() instanceof GeneratedComponentManager) {
			this.savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
			if (this.savedStateHandleHolder.isInvalid()) {
				this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
			}
		}
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

	public void inject() {
		// The flag makes later calls a no-op; it is set before injecting, so an injection that
		// throws is not retried.
		if (!this.injected) {
			this.injected = true;
			((IntroActivity_GeneratedInjector) generatedComponent()).injectIntroActivity((IntroActivity) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
