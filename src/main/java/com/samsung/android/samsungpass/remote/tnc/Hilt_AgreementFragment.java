/*
 * Base class that connects AgreementFragment to Hilt. On attach it wraps the host context in a
 * component-aware ContextWrapper and injects members once. getContext, layout inflation and
 * view-model creation then go through that wrapper or Hilt's fragment factory. The fragment
 * component is built lazily by a FragmentComponentManager under double-checked locking, and
 * because the wrapper is kept after the first attach, attaching to a different activity later is
 * rejected.
 */
package com.samsung.android.samsungpass.remote.tnc;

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

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_AgreementFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Created on the first attach and reused afterwards; this class never resets it, so it outlives
   * a detach.
   */
  private ContextWrapper componentContext;

  /**
   * Read once, at the same time componentContext is first created.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  public GeneratedComponentManager componentManager() {
    return componentManagerInternal();
  }

  public final FragmentComponentManager componentManagerInternal(
      ) {
    // Double-checked locking on the volatile field, so concurrent callers build the component
    // manager only once.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager(
      ) {
    return new FragmentComponentManager(this);
  }

  private boolean injected = false;

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails with IllegalStateException if an earlier attach wrapped a context from another
    // activity, as when a fragment instance is retained across activity recreation.
    ContextWrapper error = componentContext;
    Preconditions.checkState(error == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    // Unlike the Activity overload, this path makes no check that the host activity is unchanged.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    // The null check makes every later attach reuse the first wrapper.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null while the fragment has no host context; when the fix flag is disabled, it falls
    // through and returns the kept wrapper instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a wrapper around the inflater's context, so Hilt views inflated here can
    // reach this fragment's component.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // Once-only guard: both onAttach overloads call inject, but members are filled on the first
    // call only.
    if (!injected) {
      injected = true;
      ((AgreementFragment_GeneratedInjector) generatedComponent()).injectAgreementFragment(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
