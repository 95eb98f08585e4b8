/*
 * Wires Hilt into the manual add activity: it builds an activity-scoped component manager on
 * demand, injects the activity's fields once a context is available, and keeps a saved-state
 * holder for view models. The constructor registers the listener that calls inject. onCreate sets
 * up the holder after the superclass has been created, and onDestroy clears it. generatedComponent
 * and the view model factory both read from the same lazily built manager.
 */
package com.samsung.android.samsungpass.websignin.ui.idpass;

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

public abstract class Hilt_WebSignInManualAddActivity extends SPassLockBaseActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    /**
     * Holds saved state for the component; it stays null when the application does not implement
     * GeneratedComponentManager, and in that case onDestroy skips clearing it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking on a volatile field. Concurrent callers all get one manager
        // instance.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public Hilt_WebSignInManualAddActivity() {
        // The listener is registered during construction so that it is in place before the
        // activity's context becomes available.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Runs when the activity reports its context, so the injected fields are set early
                // in creation; the injected flag prevents a second injection.
                Hilt_WebSignInManualAddActivity.this.inject();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, once the activity is fully created, and gets the holder from
        // the component manager.
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // Clearing releases the holder's saved state when the activity is destroyed.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    private void initSavedStateHandleHolder() {
        // The holder is fetched only when the application itself exposes a component; otherwise
        // the field stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // An invalid holder is refreshed with this activity's default view model creation
            // extras so it can create saved state handles again.
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void inject() {
        // Only the first call injects. Later calls from the listener or from subclasses do
        // nothing.
        if (!this.injected) {
            this.injected = true;
            ((WebSignInManualAddActivity_GeneratedInjector) generatedComponent()).injectWebSignInManualAddActivity((WebSignInManualAddActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
