/*
 * Base activity that wires dependency injection into DebugSetupActivity. The constructor registers
 * a context-available listener, so inject runs once the activity receives a context. inject takes
 * the component from the lazily created ActivityComponentManager, casts it to the entry point and
 * injects the activity. onCreate gets the SavedStateHandleHolder from the same manager, and
 * onDestroy clears it. The default view-model factory is wrapped so Hilt-mapped view models can be
 * created.
 */
package com.samsung.android.samsungpass.debug;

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

public abstract class Hilt_DebugSetupActivity extends SPassBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile so the double-checked locking in componentManagerInternal publishes a fully built
     * manager to other threads.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before injecting, so any later call to inject does nothing.
     */
    private boolean injected = false;
    /**
     * Assigned in onCreate and released in onDestroy.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((DebugSetupActivity_GeneratedInjector) generatedComponent()).injectDebugSetupActivity((DebugSetupActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    public Hilt_DebugSetupActivity() {
        // Registering in the constructor ensures the listener exists before the activity gets its
        // context.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_DebugSetupActivity.this.inject();
            }
        });
    }

    public final ActivityComponentManager componentManagerInternal() {
        // The first check avoids locking once the manager exists; the second, made under the lock,
        // stops two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public GeneratedComponentManager componentManager() {
        return componentManagerInternal();
    }

    private void initSavedStateHandleHolder() {
        // The holder is fetched only when the application implements GeneratedComponentManager. Otherwise it stays null
        // and onDestroy skips it.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManagerInternal().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            // An invalid holder is given the activity's default creation extras so saved-state
            // handles can be built from them.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder2 = this.savedStateHandleHolder;
        // Null when initSavedStateHandleHolder skipped the holder, so clear is only called on one
        // that was fetched.
        if (savedStateHandleHolder2 != null) {
            savedStateHandleHolder2.clear();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed as the fallback for view models that Hilt does not map.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
