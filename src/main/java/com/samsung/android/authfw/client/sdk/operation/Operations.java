/*
 * Static factories that hide the package-private operation classes. Activity overloads create
 * activity-mode operations, and Context overloads create service-mode ones, taking a callback
 * wherever a reply is expected.
 */
package com.samsung.android.authfw.client.sdk.operation;

import android.app.Activity;
import android.content.Context;

import com.sec.android.fido.uaf.message.protocol.UafMessage;

public final class Operations {
    /**
     * Throws so that not even reflection can create an instance.
     */
    private Operations() {
        throw new AssertionError();
    }

    public static Operation newCheckPolicy(Activity activity, UafMessage uafMessage){
        return new CheckPolicy(activity, uafMessage);
    }

    public static Operation newProcessUafOperation(Activity activity, UafMessage uafMessage, String channelBindings) {
        return new ProcessUafOperation(activity, uafMessage, channelBindings);
    }

    public static Operation newDiscover(Activity activity) {
        return new Discover(activity);
    }

    public static Operation newNotifyUafResult(Activity activity, int uafResultCode, UafMessage uafMessage) {
        return new NotifyUafResult(activity, uafResultCode, uafMessage);
    }

    /**
     * The callback is required because service-mode replies are delivered only to it.
     */
    public static Operation newProcessUafOperation(Context context, UafMessage uafMessage, String channelBindings, ResponseCallback callback) {
        return new ProcessUafOperation(context, uafMessage, channelBindings, callback);
    }

    public static Operation newDiscover(Context context, ResponseCallback callback) {
        return new Discover(context, callback);
    }

    public static Operation newNotifyUafResult(Context context, int uafResultCode, UafMessage uafMessage) {
        return new NotifyUafResult(context, uafResultCode, uafMessage);
    }
}
