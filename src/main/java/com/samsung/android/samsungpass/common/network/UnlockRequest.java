/*
 * A request whose only outcome is success or failure, reached through the device data source's
 * unlock-completion call.
 */
package com.samsung.android.samsungpass.common.network;

import android.content.Context;

import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource;

import io.reactivex.rxjava3.core.Observable;

/**
 * Tells the server that the user unlocked the device's find-my-mobile lock.
 */
public class UnlockRequest extends NetworkRequest<UnlockRequest.Response> {

    public UnlockRequest(Context context, ResponseListener2<Response> listener) {
        super(context, listener);
    }

    @Override
    protected Observable<Response> call() {
        // The server's answer is discarded, and success emits an empty Response.
        return DeviceNetworkDataSource.getInstance().deleteNotifyCompletionOfUnlock().map(result -> new Response());
    }

    public static class Response {
    }
}
