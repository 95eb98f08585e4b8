/*
 * Hilt base for PermissionNoticeFragment: on attach it wraps the host context in a Hilt context
 * wrapper and injects the subclass once. getContext and onGetLayoutInflater hand out that wrapped
 * context, so views and callers see Hilt's context instead of the raw host. The
 * FragmentComponentManager is created lazily under a lock, and the ViewModel factory is wrapped
 * for Hilt.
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

public abstract class Hilt_PermissionNoticeFragment extends BaseFragment implements GeneratedComponentManagerHolder {

	@Override
	public GeneratedComponentManager componentManager() {
		return getComponentManager();
	}


	/**
	 * Created once on first attach and reused; null until then, which onAttach(Activity) treats as
	 * "not yet attached".
	 */
	private ContextWrapper componentContext;
	private final Object componentManagerLock = new Object();
	private volatile FragmentComponentManager componentManager;
	/**
	 * Read from the host context when the wrapper is built; when true, getContext returns the
	 * wrapper even if the fragment has no host context.
	 */
	private boolean disableGetContextFix;
	private boolean injected = false;


	/**
	 * Both onAttach overloads run the same init and inject steps; initializeComponentContext and
	 * inject are each guarded, so running both on one attach does no double work.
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
		// Rejects re-attaching to a different activity than the one the existing wrapper belongs
		// to, since the wrapper and injected fields are tied to the first host.
		Preconditions.checkState(
				contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! "
						+ "Hilt Fragments should not be retained.");
		initializeComponentContext();
		inject();
	}


	private void initializeComponentContext() {
		// Only the first call builds the wrapper and reads the flag; later calls keep the original
		// wrapper.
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
		// Returns null only when the fragment has no host context and the flag is not disabled;
		// otherwise it returns the wrapper, creating it if needed.
		if (super.getContext() != null || this.disableGetContextFix) {
			initializeComponentContext();
			return this.componentContext;
		} else {
			return null;
		}
	}


	public void inject() {
		// One-shot: the flag is set before the injector call, so a repeat attach does not inject
		// again.
		if (!injected) {
			injected = true;
			PermissionNoticeFragment_GeneratedInjector injector = (PermissionNoticeFragment_GeneratedInjector) generatedComponent();
			PermissionNoticeFragment permissionNoticeFragment = UnsafeCasts.unsafeCast(this);
			injector.injectPermissionNoticeFragment(permissionNoticeFragment);
		}
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// The inflater is cloned into a Hilt context wrapper, so views inflated by this fragment
		// are created against that wrapped context.
		return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
	}
}
