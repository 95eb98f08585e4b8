/*
 * Connects the remote-auth activity to Hilt dependency injection. A lazily created
 * ActivityComponentManager supplies the activity component, and a context-available listener
 * registered in the constructor uses that component to inject the activity at most once. A
 * SavedStateHandleHolder is prepared in onCreate and cleared in onDestroy. The default ViewModel
 * factory is wrapped so that Hilt view models resolve through the same component.
 */
package com.samsung.android.samsungpass.remote;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_RemoteAuthActivity extends SPassLockBaseActivity implements GeneratedComponentManagerHolder {

    /**
     * volatile so the unlocked null check in getComponentManager sees a fully built manager that
     * another thread published.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;

    private boolean injected = false;

    @Override
    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    /**
     * Double-checked locking: the first caller creates the manager under componentManagerLock, and
     * later callers return the cached instance without locking.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public Hilt_RemoteAuthActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // The listener runs when the activity first gets a context, which androidx dispatches from
        // onCreate, so fields are injected before code that follows super.onCreate in subclasses.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Only an application that holds a Hilt component gets a holder; otherwise
        // savedStateHandleHolder stays null and onDestroy skips the clear.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            // An invalid holder receives this activity's default ViewModel creation extras so it
            // can build SavedStateHandle values.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super
                .getDefaultViewModelProviderFactory());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    public void inject() {
        // The flag stops a repeated context callback from injecting again and replacing fields
        // that are already set.
        if (!injected) {
            injected = true;
            ((RemoteAuthActivity_GeneratedInjector) this.generatedComponent())
                    .injectRemoteAuthActivity(UnsafeCasts.unsafeCast(this));
        }
    }
}
