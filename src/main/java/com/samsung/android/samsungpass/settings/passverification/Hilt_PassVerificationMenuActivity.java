/*
 * Connects PassVerificationMenuActivity to Hilt dependency injection and manages the activity's
 * saved-state holder across its lifecycle. One component manager is created on first use and
 * shared by generatedComponent, componentManager and the saved-state setup. Injection runs once,
 * from a context-available listener registered in the constructor, which AndroidX dispatches
 * during the base onCreate. onCreate then prepares the saved-state holder, and onDestroy clears
 * it.
 */
package com.samsung.android.samsungpass.settings.passverification;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PassVerificationMenuActivity extends SPassLockBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * The volatile field and the lock let getActivityComponentManager use double-checked locking,
     * so one manager is created even if several threads ask at once.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    /**
     * Factory for the manager, called at most once, from getActivityComponentManager.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager getActivityComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public GeneratedComponentManager<?> componentManager() {
        return getActivityComponentManager();
    }

    /**
     * The injected flag turns repeat calls into no-ops, so the activity is injected only once; the
     * cast assumes this instance is a PassVerificationMenuActivity.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((PassVerificationMenuActivity_GeneratedInjector) generatedComponent()).injectPassVerificationMenuActivity((PassVerificationMenuActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    public Hilt_PassVerificationMenuActivity() {
        _initHiltInternal();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models requested from this activity can be
        // supplied through Hilt.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_PassVerificationMenuActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Skipped when the application does not implement GeneratedComponentManager, which leaves
        // the holder null; the null check in onDestroy covers that case. A holder reported invalid
        // is given the default creation extras.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = getActivityComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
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
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
