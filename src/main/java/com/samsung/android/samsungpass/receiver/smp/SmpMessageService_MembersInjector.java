package com.samsung.android.samsungpass.receiver.smp;

import com.samsung.android.samsungpass.remote.server.PushManager;

import oi.f_2;

import oj.c_2;
import oj.g_2;
import oj.m_2;

@m_2
@c_2
public final class SmpMessageService_MembersInjector implements f_2 {
    private final dl.c_2 pushManagerProvider;

    public SmpMessageService_MembersInjector(dl.c_2 pushManagerProvider) {
        this.pushManagerProvider = pushManagerProvider;
    }

    public static f_2 create(dl.c_2 provider) {
        return new SmpMessageService_MembersInjector(provider);
    }

    @g_2
    public static void injectPushManager(SmpMessageService smpMessageService, PushManager pushManager) {
        smpMessageService.pushManager = pushManager;
    }

    /**
     * This is the untyped entry point. An instance that is not a SmpMessageService throws
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((SmpMessageService) instance);
    }

    public void injectMembers(SmpMessageService smpMessageService) {
        // get() is called on every injection, so each service gets whatever that call returns.
        injectPushManager(smpMessageService, (PushManager) this.pushManagerProvider.get());
    }
}
