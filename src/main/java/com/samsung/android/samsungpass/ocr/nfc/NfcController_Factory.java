package com.samsung.android.samsungpass.ocr.nfc;

import android.content.Context;

import oj.k_2;
import oj.m_2;
import oj.n_2;

@oj.c_2
@m_2
@n_2
public final class NfcController_Factory implements k_2 {
    private final dl.c_2 contextProvider;

    public NfcController_Factory(dl.c_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public NfcController get() {
        // Builds a new NfcController on each call. The cast throws if the provider yields no
        // Context.
        return newInstance((Context) this.contextProvider.get());
    }

    public static NfcController_Factory create(dl.c_2 contextProvider) {
        return new NfcController_Factory(contextProvider);
    }

    public static NfcController newInstance(Context context) {
        return new NfcController(context);
    }
}
