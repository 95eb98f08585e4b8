/*
 * Adds Hilt injection to BaseMyDataActivity as a public abstract layer over SPassLockBaseActivity.
 * Construction registers a context-available listener that runs inject() once, casting the lazily
 * built component to BaseMyDataActivity_GeneratedInjector. componentManagerImpl() creates a single
 * ActivityComponentManager under a lock and shares it with generatedComponent() and the
 * saved-state holder. The SavedStateHandleHolder is bound in onCreate after the superclass and
 * cleared in onDestroy.
 */
package com.samsung.android.samsungpass.settings.datamanage.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_BaseMyDataActivity extends SPassLockBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the double-checked read in componentManagerImpl sees the manager only after
     * it is fully constructed.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject() so that the component injects this activity at most once per instance.
     */
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public GeneratedComponentManager componentManager() {
        return componentManagerImpl();
    }

    public final ActivityComponentManager componentManagerImpl() {
        // The first null check avoids locking on every call, and the second one inside the lock
        // ensures createComponentManager runs once even when threads race.
        if (this.componentManager == null) {
            Object componentManagerLock;
            componentManagerLock = this.componentManagerLock;
            synchronized (componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public Hilt_BaseMyDataActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Delays injection until a context exists, because the component cannot be reached through
        // the application during construction.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_BaseMyDataActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // When the application is not a component holder, the condition fails before the
        // assignment runs and the holder stays null. Otherwise the holder is stored, and extras
        // are set only while it is invalid.
        if (getApplication() instanceof GeneratedComponentManager && (this.savedStateHandleHolder = componentManagerImpl().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    /**
     * Overridable hook, invoked only from inside the lock in componentManagerImpl.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerImpl().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so that Hilt view models are built through the component
        // and other view models use the default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The flag is set before the injector runs, so a nested inject() call returns without
        // injecting again.
        if (!this.injected) {
            this.injected = true;
            ((BaseMyDataActivity_GeneratedInjector) generatedComponent()).injectBaseMyDataActivity((BaseMyDataActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Placed after super.onCreate so that the view-model creation extras exist when they are
        // handed to the holder.
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder may be null, because initSavedStateHandleHolder assigns it only when the
        // application is a component holder.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
