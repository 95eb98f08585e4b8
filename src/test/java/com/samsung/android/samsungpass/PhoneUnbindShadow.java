package com.samsung.android.samsungpass;

import android.app.Instrumentation;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Robolectric's instrumentation, unbinding services as a phone does (robolectric.properties names it for every test):
 * Robolectric calls onServiceDisconnected(null) on unbind, which no phone does, and an earlier test's account request
 * may time out and unbind during a later test.
 */
@Implements(Instrumentation.class)
public class PhoneUnbindShadow extends ShadowInstrumentation {
    public PhoneUnbindShadow() {
        setUnbindServiceCallsOnServiceDisconnected(false);
    }
}
