package com.samsung.android.authfw.client.sdk;

public final class R {

    private R() {
    }
}
