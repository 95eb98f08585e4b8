/*
 * Adds Hilt dependency injection to DeepLinkLaunchActivity. A listener registered in the
 * constructor calls inject() when the activity's context arrives. inject() fetches the activity
 * component from a lazily created ActivityComponentManager and hands this activity to that
 * component's injector. The same manager supplies the SavedStateHandleHolder that onCreate
 * attaches and onDestroy clears, so onCreate must reach super.onCreate before the holder is
 * fetched.
 */
package com.samsung.android.samsungpass.launcher;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.samsung.android.samsungpass.common.activity.SPassBaseActivity;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DeepLinkLaunchActivity extends SPassBaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile because componentManagerInstance reads it outside the lock on its fast path.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * One-shot guard; once true, inject() does nothing.
     */
    private boolean injected = false;
    /**
     * Remains null unless the application is a Hilt component manager.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_DeepLinkLaunchActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // The listener must exist before the context does, hence registration during construction.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_DeepLinkLaunchActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // A non-Hilt application cannot supply the component, so the holder is left unset.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerInstance = componentManagerInstance();
            this.savedStateHandleHolder = componentManagerInstance.getSavedStateHandleHolder();
            // Supplies the default ViewModel creation extras only when the holder lacks valid
            // ones.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return componentManagerInstance();
    }

    /**
     * The sole place a manager is built; componentManagerInstance invokes it at most once.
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
        // Lets Hilt create its own ViewModels and passes every other request to the superclass's
        // default factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Both casts assume the concrete activity is DeepLinkLaunchActivity and the component
     * implements DeepLinkLaunchActivity_GeneratedInjector; otherwise a ClassCastException results.
     */
    public void inject() {
        // Checked and set before injecting, so a second call returns immediately.
        if (!this.injected) {
            this.injected = true;
            ((DeepLinkLaunchActivity_GeneratedInjector) generatedComponent()).injectDeepLinkLaunchActivity((DeepLinkLaunchActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onCreate(@androidx.annotation.Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Called after super.onCreate, so the application reference used by the instanceof check
        // is set.
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // The null check covers the case where onCreate found a non-Hilt application.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerInstance() {
        // The first check skips locking once the manager exists. The re-check under the lock
        // ensures that concurrent first callers create only one manager.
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
