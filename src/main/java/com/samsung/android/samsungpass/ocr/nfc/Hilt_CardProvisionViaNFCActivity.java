/*
 * Connects CardProvisionViaNFCActivity to Hilt injection on top of SPassLockBaseActivity. A
 * listener added in the constructor calls inject() when a context is available. inject() casts the
 * lazily created activity component to CardProvisionViaNFCActivity_GeneratedInjector and fills the
 * activity's fields. onCreate takes a SavedStateHandleHolder from the same manager, onDestroy
 * clears it, and ViewModel creation goes through Hilt's wrapped factory.
 */
package com.samsung.android.samsungpass.ocr.nfc;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CardProvisionViaNFCActivity extends SPassLockBaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile so that a manager assigned inside the lock is visible, fully built, to threads
     * reading it lock-free.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // Double-checked: the first check avoids locking after creation, and the second keeps
        // racing threads from both creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public Hilt_CardProvisionViaNFCActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Added at construction, so inject() runs when the context first becomes available,
        // regardless of how onCreate is overridden.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_CardProvisionViaNFCActivity.this.inject();
            }
        });
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // The holder is null when the application is not a GeneratedComponentManager or onCreate
        // never ran, so clearing is skipped.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    private void initSavedStateHandleHolder() {
        // Only set up when the application implements dagger.hilt.internal.GeneratedComponentManager. Otherwise savedStateHandleHolder
        // stays null and onDestroy skips it.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            // Only an invalid holder is given the activity's default ViewModel creation extras; a
            // valid one keeps its current state.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels bound in Hilt's map are built from the component; every other ViewModel class
        // falls back to the superclass factory passed in here.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Repeat calls return early, so fields are injected at most once.
        if (this.injected) {
            return;
        }
        // The flag is set before the injection call, so if injection throws, later calls do not
        // try again.
        this.injected = true;
        ((CardProvisionViaNFCActivity_GeneratedInjector) generatedComponent()).injectCardProvisionViaNFCActivity((CardProvisionViaNFCActivity) UnsafeCasts.unsafeCast(this));
    }
}
