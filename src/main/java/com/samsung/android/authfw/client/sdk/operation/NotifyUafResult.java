/*
 * Reports the outcome of a UAF operation to the client, sending the message together with a result
 * code narrowed to short.
 */
package com.samsung.android.authfw.client.sdk.operation;

import android.app.Activity;
import android.content.Context;

import com.sec.android.fido.uaf.message.protocol.UafMessage;

class NotifyUafResult extends AbstractOperation {

    public NotifyUafResult(Activity activity, int uafResultCode, UafMessage message) {
        super(activity, "UAF_OPERATION_COMPLETION_STATUS", message, uafResultCode);
    }

    public NotifyUafResult(Context context, int uafResultCode, UafMessage message) {
        super(context, "UAF_OPERATION_COMPLETION_STATUS", message, uafResultCode);
    }

    @Override
    public boolean execute() {
        return startActivity();
    }

    @Override
    public String getTag() { return TAG; }
    
    private static final String TAG = "NotifyUafResult";
}
