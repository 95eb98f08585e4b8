/*
 * Wires Hilt into the sign-in info edit fragment: it builds a fragment-scoped component manager on
 * demand, wraps the host context so it carries that component, and injects the fragment's fields
 * once when the fragment is attached. getComponentManager creates the manager, generatedComponent
 * reads the component from it, and inject casts that component to the fragment's injector
 * interface. The wrapper is built only in initializeComponentContext, so by default getContext
 * returns null until the fragment is attached. View model factories and layout inflaters go
 * through the same component, so they resolve their dependencies from it.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass;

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
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.fragment.app.Fragment;

public abstract class Hilt_SignInInfoEditFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Wrapper around the host context that exposes the fragment component; it stays null until the
     * first attach or context lookup, and after that it is reused.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    /**
     * Stays false until initializeComponentContext reads the flag from the host context;
     * getContext uses it to decide whether to return null while the fragment is detached.
     */
    private boolean disableGetContextFix;
    /**
     * Guards only the creation of componentManager. Reads of an already-built manager skip the
     * lock.
     */
    private final Object componentManagerLock = new Object();
    /**
     * Makes inject a one-time action even when both onAttach overloads run during a single attach.
     */
    private boolean injected = false;

    public Hilt_SignInInfoEditFragment(int i) {
        super(i);
    }

    public Hilt_SignInInfoEditFragment() {
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking. The volatile field lets other threads see a fully built manager,
        // and if two callers race, both get the same instance.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    private void initializeComponentContext() {
        // Builds the wrapper and reads the flag only once, so later attaches keep the first host
        // context; onAttach(Activity) checks that the host has not changed.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // If the fragment is detached and the fix is not disabled, this returns null, as a plain
        // fragment would. If the fix is disabled, it returns the wrapper from an earlier attach.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // When the fragment is attached again to a different activity, the saved wrapper still
        // points to the old one, so the check fails instead of silently injecting with a stale
        // context.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Repeated calls do nothing once injected is set, so the fragment's fields are assigned
        // only once.
        inject();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models with Hilt bindings come from the
        // component, and other view models fall back to the default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((SignInInfoEditFragment_GeneratedInjector) generatedComponent()).injectSignInInfoEditFragment((SignInInfoEditFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater into a wrapped context so that views inflated by this fragment can
        // reach the fragment component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
