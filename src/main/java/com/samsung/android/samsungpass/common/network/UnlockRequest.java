package com.samsung.android.samsungpass.common.network;

import android.content.Context;

import com.samsung.android.samsungpass.helper.network.ApiCallback;
import com.samsung.android.samsungpass.helper.network.ApiRequest;
import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource;

import io.reactivex.rxjava3.core.Observable;

/**
 * Tells the server that the user unlocked the device's find-my-mobile lock.
 */
public class UnlockRequest extends ApiRequest<UnlockRequest.Response> {

    public UnlockRequest(Context context, ApiCallback<Response> callback) {
        super(callback);
    }

    @Override
    protected Observable<Response> call() {
        return DeviceNetworkDataSource.getInstance().deleteNotifyCompletionOfUnlock().map(result -> new Response());
    }

    public static class Response {
    }
}
