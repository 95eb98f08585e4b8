/*
 * Activity-mode operation that sends a UAF message with the CHECK_POLICY intent type; it has no
 * service-mode constructor.
 */
package com.samsung.android.authfw.client.sdk.operation;

import android.app.Activity;

import com.sec.android.fido.uaf.message.protocol.UafMessage;

class CheckPolicy extends AbstractOperation {

    public CheckPolicy(Activity activity, UafMessage uafMessage) {
        super(activity, "CHECK_POLICY", uafMessage);
    }

    @Override
    public String getTag() {return TAG; }

    private static final String TAG = "CheckPolicy";
}
