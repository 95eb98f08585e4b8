package com.samsung.android.samsungpass.intro.service;

import com.samsung.android.samsungpass.intro.repository.WelcomeRepository;
import com.samsung.android.samsungpass.remote.server.PushManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SignInService_MembersInjector {
    private SignInService_MembersInjector() {
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.intro.service.SignInService.repository")
    public static void injectRepository(SignInService instance, WelcomeRepository repository) {
        instance.repository = repository;
    }

    @InjectedFieldSignature("com.samsung.android.samsungpass.intro.service.SignInService.pushManager")
    public static void injectPushManager(SignInService instance, PushManager pushManager) {
        instance.pushManager = pushManager;
    }
}
