package com.samsung.android.samsungpass.receiver.smp;

import com.samsung.android.samsungpass.remote.server.PushManager;

import oi.f_2;

import oj.c_2;
import oj.g_2;
import oj.m_2;

@m_2
@c_2
public final class SmpEventReceiver_MembersInjector implements f_2 {
    private final dl.c_2 mPushManagerProvider;

    public SmpEventReceiver_MembersInjector(dl.c_2 mPushManagerProvider) {
        this.mPushManagerProvider = mPushManagerProvider;
    }

    public static f_2 create(dl.c_2 provider) {
        return new SmpEventReceiver_MembersInjector(provider);
    }

    @g_2
    public static void injectMPushManager(SmpEventReceiver smpEventReceiver, PushManager pushManager) {
        smpEventReceiver.mPushManager = pushManager;
    }

    /**
     * This is the untyped entry point. An instance that is not a SmpEventReceiver throws
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((SmpEventReceiver) instance);
    }

    public void injectMembers(SmpEventReceiver smpEventReceiver) {
        // get() is called on every injection, so each receiver gets whatever that call returns.
        injectMPushManager(smpEventReceiver, (PushManager) this.mPushManagerProvider.get());
    }
}
