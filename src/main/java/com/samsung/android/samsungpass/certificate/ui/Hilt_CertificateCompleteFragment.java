/*
 * Connects CertificateCompleteFragment to Hilt. Both onAttach variants build a wrapped component
 * context once and then inject; getContext and onGetLayoutInflater hand out wrappers so lookups
 * through them reach this fragment's component. The component manager is built lazily under a
 * lock, ViewModels use Hilt's fragment factory, and the injected flag keeps injection to one per
 * instance.
 */
package com.samsung.android.samsungpass.certificate.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.Preconditions;

import androidx.fragment.app.Fragment;

public abstract class Hilt_CertificateCompleteFragment extends Fragment implements GeneratedComponentManagerHolder {
  public Hilt_CertificateCompleteFragment() {}

  public Hilt_CertificateCompleteFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Built once on first attach or first getContext with a host, then kept, also after detach.
   */
  private ContextWrapper componentContext;

  /**
   * Read from the host context together with componentContext; when true, getContext keeps
   * returning the wrapper after the host context is gone.
   */
  private boolean disableGetContextFix;

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    // In androidx, super.onAttach(context) calls onAttach(Activity) when the host is an activity,
    // so both steps may already have run; the null check and the injected flag make them no-ops
    // then.
    initializeComponentContext();
    inject();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment must not be attached again to a different activity.
    ContextWrapper wrappedContext = componentContext;
    // On first attach componentContext is null and the check passes; later, the wrapper's activity
    // must be this one, or checkState throws IllegalStateException.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");

    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: before any attach, or after detach with the flag false, super.getContext is null
    // and this returns null; after detach with the flag true, the stored wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this clone get a context wrapping the inflater's, so they too can
    // reach the fragment component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager.  Subclasses can override this to provide a different {@link
   * FragmentComponentManager} subclass.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  private boolean injected = false;

  public void inject() {
    if (!injected) {
      // Flag set first, so re-entry during injection does nothing.
      injected = true;
      ((CertificateCompleteFragment_GeneratedInjector) generatedComponent()).injectCertificateCompleteFragment(UnsafeCasts.unsafeCast(
          this));
    }
  }
}
