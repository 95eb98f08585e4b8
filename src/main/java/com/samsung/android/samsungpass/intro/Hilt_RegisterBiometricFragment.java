/*
 * Hilt base for RegisterBiometricFragment: each onAttach overload builds a Hilt context wrapper
 * around the host context once and injects the subclass once. getContext and the layout inflater
 * expose that wrapper instead of the raw host context. A FragmentComponentManager is built lazily
 * under a lock and backs generatedComponent and the wrapped ViewModel factory.
 */
package com.samsung.android.samsungpass.intro;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.samsungpass.common.activity.BaseFragment;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class Hilt_RegisterBiometricFragment extends BaseFragment implements GeneratedComponentManagerHolder {
	@Override
	public GeneratedComponentManager componentManager() {
		return getComponentManager();
	}


	/**
	 * Built on first attach and kept for the fragment's life; a non-null value marks that the
	 * fragment was attached before.
	 */
	private ContextWrapper componentContext;
	private final Object componentManagerLock = new Object();
	private volatile FragmentComponentManager componentManager;
	/**
	 * Captured from the host context at the same time as the wrapper; when true, getContext
	 * returns the wrapper even with no host context.
	 */
	private boolean disableGetContextFix;
	private boolean injected = false;


	/**
	 * The context and inject steps here repeat in onAttach(Activity); both are guarded, so calling
	 * both overloads on one attach is harmless.
	 */
	@CallSuper
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		initializeComponentContext();
		inject();
	}


	public final FragmentComponentManager getComponentManager() {
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}

		return componentManager;
	}


	@CallSuper
	@Override
	@MainThread
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper contextWrapper = componentContext;
		// Fails if this fragment already holds a wrapper for one activity and is now attached to
		// another, since its context wrapper and injected fields belong to the first.
		Preconditions.checkState(
				contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! "
						+ "Hilt Fragments should not be retained.");
		initializeComponentContext();
		inject();
	}


	/**
	 * Nothing is injected at construction; injection waits for onAttach, when a host context
	 * exists.
	 */
	public Hilt_RegisterBiometricFragment() {
		super();
	}

	private void initializeComponentContext() {
		// Guarded so the wrapper and flag are computed only once, from the first host context
		// seen.
		if (componentContext == null) {
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}


	public FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}


	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}


	@Override
	public Context getContext() {
		// Gives null only when super.getContext() is null and the flag is not disabled; in every
		// other case the wrapper is returned, built first if needed.
		if (super.getContext() != null || this.disableGetContextFix) {
			initializeComponentContext();
			return this.componentContext;
		} else {
			return null;
		}
	}


	public void inject() {
		// The flag is set ahead of the injector call, so injection happens once even if onAttach
		// runs again.
		if (!injected) {
			injected = true;
			RegisterBiometricFragment_GeneratedInjector injector = (RegisterBiometricFragment_GeneratedInjector) generatedComponent();
			RegisterBiometricFragment registerBiometricFragment = UnsafeCasts.unsafeCast(this);
			injector.injectRegisterBiometricFragment(registerBiometricFragment);
		}
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// Cloning the inflater into a Hilt context wrapper makes views inflated for this fragment
		// use that wrapped context.
		return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
	}
}
