/*
 * Sends a UAF message with channel bindings to the client. The Context form also installs the
 * callback that receives the reply.
 */
package com.samsung.android.authfw.client.sdk.operation;

import android.app.Activity;
import android.content.Context;

import com.sec.android.fido.uaf.message.protocol.UafMessage;

class ProcessUafOperation extends AbstractOperation {

    public ProcessUafOperation(Activity activity, UafMessage uafMessage, String channelBindings) {
        super(activity, "UAF_OPERATION", uafMessage, channelBindings);
    }
    
    public ProcessUafOperation(Context context, UafMessage uafMessage, String channelBindings, ResponseCallback callback) {
        super(context, "UAF_OPERATION", uafMessage, channelBindings);
        // Setting the callback after super is enough, since no bind happens until execute.
        setResponseCallback(callback);
    }

    @Override
    public String getTag() {return TAG; }

    private static final String TAG = "ProcessUafOperation";
}
