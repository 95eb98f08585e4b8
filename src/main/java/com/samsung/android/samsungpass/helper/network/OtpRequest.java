package com.samsung.android.samsungpass.helper.network;

import android.content.Context;

import io.reactivex.rxjava3.core.Observable;

/**
 * Asks the pass server for a one-time code that a PC enters to pair with this account.
 */
public class OtpRequest extends ApiRequest<OtpRequest.Response> {
    private final Context context;

    public OtpRequest(Context context, ApiCallback<Response> callback) {
        super(callback);
        // Keeps the application context rather than the caller's, so the pending request does not
        // hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Calls PcServerCall on /v1/pc/otp with a null third argument, and reads the otpCode field of
     * the JSON answer as a string.
     */
    @Override
    protected Observable<Response> call() {
        return PcServerCall.call(context, "/v1/pc/otp", null)
                .map(json -> new Response(json.get("otpCode").getAsString()));
    }

    public static class Response {
        private final String otpCode;

        Response(String otpCode) {
            this.otpCode = otpCode;
        }

        public String getOtpCode() {
            return otpCode;
        }

        @Override
        public String toString() {
            // Names only the type, so logging a response never prints the one-time code.
            return "OtpRequest.Response";
        }
    }
}
