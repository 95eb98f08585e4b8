/*
 * Hilt base for UpdateActivity. It lazily creates an activity component manager and injects fields
 * once through a context-available listener registered in the constructor. It also routes default
 * ViewModel creation through Hilt's factories and ties a SavedStateHandleHolder to the activity's
 * lifetime, clearing it in onDestroy.
 */
package com.samsung.android.samsungpass.update;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.samsung.android.samsungpass.common.activity.SPassBaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_UpdateActivity
extends SPassBaseActivity
implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    private boolean injected = false;

    public Hilt_UpdateActivity() {
        this._initHiltInternal();
    }

    /**
     * The listener fires when the activity's context becomes available during super.onCreate, so
     * subclasses can use injected fields once their call to super.onCreate returns.
     */
    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener(){

            @Override
            public void onContextAvailable(Context context) {
                Hilt_UpdateActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Acts only when the application holds a Hilt component. It takes the holder from the
        // component manager and, if the holder is invalid, gives it the default ViewModel creation
        // extras.
        if (this.getApplication() instanceof GeneratedComponentManager && (this.savedStateHandleHolder = this.getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public GeneratedComponentManager componentManager() {
        return this.getComponentManager();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking on the volatile field creates the manager once, even under concurrent
     * calls. Subclasses can override createComponentManager to supply a different manager.
     */
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so a repeated call made during injection does not
            // inject a second time.
            this.injected = true;
            ((UpdateActivity_GeneratedInjector)this.generatedComponent()).injectUpdateActivity((UpdateActivity)UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown. The field stays null when the application is not a
        // component holder.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

}
