/*
 * Adds Hilt dependency injection to EntryActivity, on top of the update base activity.
 * Construction registers a context listener that triggers inject() once. inject() uses the
 * component from a lazily, lock-guarded ActivityComponentManager to fill EntryActivity's fields.
 * onCreate then ties a SavedStateHandleHolder from that manager to the activity, and onDestroy
 * clears it.
 */
package com.samsung.android.samsungpass.launcher;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.samsung.android.samsungpass.update.SPassUpdateBaseActivity;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_EntryActivity extends SPassUpdateBaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Declared volatile so the lock-free read in componentManagerInstance sees a fully constructed
     * manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Prevents injecting the fields more than once per activity instance.
     */
    private boolean injected = false;
    /**
     * Null when the application is not a Hilt component manager.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_EntryActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Added during construction, before any context is available, so injection cannot be
        // missed.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_EntryActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Without a Hilt application no activity component can exist, so saved-state setup is
        // skipped.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerInstance = componentManagerInstance();
            this.savedStateHandleHolder = componentManagerInstance.getSavedStateHandleHolder();
            // Only a holder without valid extras receives this activity's default creation extras.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return componentManagerInstance();
    }

    /**
     * Creates the manager bound to this activity; callers go through componentManagerInstance so
     * it is built once.
     */
    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerInstance().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt-provided ViewModels are created by Hilt; any other ViewModel uses the superclass
        // default factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The component is cast to EntryActivity_GeneratedInjector and this activity to EntryActivity,
     * which is the only subclass that passes the cast.
     */
    public void inject() {
        // The flag flips before injection starts, so re-entry does nothing.
        if (!this.injected) {
            this.injected = true;
            ((EntryActivity_GeneratedInjector) generatedComponent()).injectEntryActivity((EntryActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Done after super.onCreate so that getApplication is available.
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // A null holder means onCreate found a non-Hilt application and there is nothing to clear.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerInstance() {
        // Lock-free fast path once created; the check inside the lock ensures that racing first
        // calls build a single manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
}
