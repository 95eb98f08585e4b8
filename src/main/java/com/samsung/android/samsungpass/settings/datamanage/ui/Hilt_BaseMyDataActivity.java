package com.samsung.android.samsungpass.settings.datamanage.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import contextaware.ConstructorAccessTag;

import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;

import annotation.CertificateIssueInfoMarker;
import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import hilt.CiTransactionListenerMarker;
import hilt.ComponentManager;
import hilt.ComponentManagerHolder;

import viewmodel.ViewModelFactories;

public abstract class Hilt_BaseMyDataActivity extends SPassLockBaseActivity implements ComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public ComponentManager componentManager() {
        return componentManagerImpl();
    }

    public final ActivityComponentManager componentManagerImpl() {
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
        addOnContextAvailableListener(new ConstructorAccessTag() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_BaseMyDataActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof ComponentManager && (this.savedStateHandleHolder = componentManagerImpl().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerImpl().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.activityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((BaseMyDataActivity_GeneratedInjector) generatedComponent()).injectBaseMyDataActivity((BaseMyDataActivity) CiTransactionListenerMarker.cast(this));
        }
    }

    @Override
    @CertificateIssueInfoMarker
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
