/*
 * Sends the terms acceptance through ConsentManager and turns its completion into an empty
 * Response. The caller's onSuccess therefore only signals that the call went through.
 */
package com.samsung.android.samsungpass.helper.api;

import android.content.Context;

import com.samsung.android.samsungpass.helper.network.ApiCallback;
import com.samsung.android.samsungpass.helper.network.ApiRequest;
import com.samsung.android.samsungpass.remote.tnc.ConsentManager;

import io.reactivex.rxjava3.core.Observable;

/**
 * Tells the pass server that the user accepted the current terms.
 */
public class TncCheckRequest extends ApiRequest<TncCheckRequest.Response> {

    public TncCheckRequest(Context context, ApiCallback<Response> callback) {
        super(callback);
    }

    @Override
    protected Observable<Response> call() {
        // The value that usersTncReq emits is dropped; only its arrival matters.
        return ConsentManager.getInstance().usersTncReq().toObservable().map(done -> new Response());
    }

    public static class Response {
    }
}
