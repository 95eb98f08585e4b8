/*
 * Adds Hilt dependency injection to DatabaseLauncherActivity. The constructor registers a
 * listener, so inject() runs once when the activity's context becomes available. A lazily built
 * ActivityComponentManager is shared by inject, generatedComponent and the saved-state setup. It
 * supplies the component whose injector fills the subclass's fields. onCreate then attaches a
 * SavedStateHandleHolder, and onDestroy clears it.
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

abstract class Hilt_DatabaseLauncherActivity extends SPassBaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile, so a manager published by one thread is fully visible to the unlocked first check
     * in componentManagerInstance.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Stops a repeated context callback from injecting the fields a second time.
     */
    private boolean injected = false;
    /**
     * Stays null when the application is not a Hilt component manager, which is why onDestroy
     * checks it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_DatabaseLauncherActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered in the constructor so the listener is in place before the activity receives
        // its context.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_DatabaseLauncherActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Only a Hilt application can back the activity component; otherwise saved-state setup is
        // skipped and the holder stays null.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerInstance = componentManagerInstance();
            this.savedStateHandleHolder = componentManagerInstance.getSavedStateHandleHolder();
            // An invalid holder has no creation extras yet, so it is given this activity's default
            // ViewModel creation extras.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return componentManagerInstance();
    }

    /**
     * Overridable factory; componentManagerInstance calls it at most once per activity instance.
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
        // Wraps the superclass factory so Hilt-annotated ViewModels come from Hilt, while other
        // ViewModels fall back to the default factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Casts the component to the activity's injector interface and passes this activity, cast to
     * DatabaseLauncherActivity, so that fields declared there are filled. Any other subclass would
     * fail that cast.
     */
    public void inject() {
        // The flag is set before the injector call, so a re-entrant call returns without injecting
        // twice.
        if (!this.injected) {
            this.injected = true;
            ((DatabaseLauncherActivity_GeneratedInjector) generatedComponent()).injectDatabaseLauncherActivity((DatabaseLauncherActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, by which point getApplication is available for the instanceof
        // check.
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // Null when onCreate skipped the holder setup.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerInstance() {
        // Double-checked locking: the unlocked check avoids the lock once a manager exists, and
        // the second check inside the lock stops two racing threads from each creating one.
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
