/*
 * Asks DeviceNetworkDataSource for the device's lock status and keeps only its locked flag in a
 * Response, which callers read through isLocked.
 */
package com.samsung.android.samsungpass.helper.server;

import android.content.Context;

import com.samsung.android.samsungpass.helper.network.ApiCallback;
import com.samsung.android.samsungpass.helper.network.ApiRequest;
import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource;

import io.reactivex.rxjava3.core.Observable;

/**
 * Asks the pass server whether the device's service is locked by find-my-mobile.
 */
public class LockStatusRequest extends ApiRequest<LockStatusRequest.Response> {

    public LockStatusRequest(Context context, ApiCallback<Response> callback) {
        super(callback);
    }

    @Override
    protected Observable<Response> call() {
        // Errors from the data source pass map untouched, so callers get a failure rather than a
        // Response with locked false.
        return DeviceNetworkDataSource.getInstance().getLockStatus().map(r -> new Response(r.getLocked()));
    }

    public static class Response {
        private final boolean locked;

        Response(boolean locked) {
            this.locked = locked;
        }

        public boolean isLocked() {
            return locked;
        }
    }
}
