/*
 * Adds Hilt dependency injection to WalletDeeplinkActivity. The constructor registers a context
 * listener that runs inject() once, filling the subclass's fields through the component of a
 * lazily created ActivityComponentManager. That same manager provides the SavedStateHandleHolder.
 * onCreate binds the holder after super.onCreate, and onDestroy clears it. The lock and volatile
 * field keep manager creation to a single instance.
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

public abstract class Hilt_WalletDeeplinkActivity extends SPassBaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile so that a manager assigned under the lock is seen correctly by unlocked readers.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Ensures the injector runs at most once per activity.
     */
    private boolean injected = false;
    /**
     * Set only in onCreate, and only for a Hilt application.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_WalletDeeplinkActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registering here guarantees the callback is attached before the context becomes
        // available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_WalletDeeplinkActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Skips the holder setup when the application cannot provide Hilt components.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerInstance = componentManagerInstance();
            this.savedStateHandleHolder = componentManagerInstance.getSavedStateHandleHolder();
            // The holder gets this activity's default creation extras only if it does not already
            // have valid ones.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return componentManagerInstance();
    }

    /**
     * Builds the manager for this activity; componentManagerInstance calls it at most once.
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
        // Routes Hilt ViewModel creation through Hilt, keeping the superclass factory for other
        // ViewModels.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The component is cast to WalletDeeplinkActivity_GeneratedInjector, and this activity to
     * WalletDeeplinkActivity, before its fields are filled.
     */
    public void inject() {
        // Marking the flag before the call means repeated or re-entrant calls skip injection.
        if (!this.injected) {
            this.injected = true;
            ((WalletDeeplinkActivity_GeneratedInjector) generatedComponent()).injectWalletDeeplinkActivity((WalletDeeplinkActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onCreate(@androidx.annotation.Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Follows super.onCreate so the application reference checked inside is available.
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // Skips clearing when no holder was attached in onCreate.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerInstance() {
        // The outer check avoids locking after creation; the inner check under the lock prevents
        // two threads from creating separate managers.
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
