package com.samsung.android.samsungpass.receiver.spp;

import com.samsung.android.samsungpass.remote.server.PushManager;

import oi.f_2;

import oj.c_2;
import oj.g_2;
import oj.m_2;

@m_2
@c_2
public final class PassSmpSppReceiver_MembersInjector implements f_2 {
    private final dl.c_2 pushManagerProvider;

    public PassSmpSppReceiver_MembersInjector(dl.c_2 pushManagerProvider) {
        this.pushManagerProvider = pushManagerProvider;
    }

    public static f_2 create(dl.c_2 provider) {
        return new PassSmpSppReceiver_MembersInjector(provider);
    }

    @g_2
    public static void injectPushManager(PassSmpSppReceiver passSmpSppReceiver, PushManager pushManager) {
        passSmpSppReceiver.pushManager = pushManager;
    }

    /**
     * This is the untyped entry point. An instance that is not a PassSmpSppReceiver throws
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((PassSmpSppReceiver) instance);
    }

    public void injectMembers(PassSmpSppReceiver passSmpSppReceiver) {
        // get() is called on every injection, so each receiver gets whatever that call returns.
        injectPushManager(passSmpSppReceiver, (PushManager) this.pushManagerProvider.get());
    }
}
