/*
 * Fills in the PrepareOperation hooks for the web bind prepare step. It returns a fixed tag, the
 * FIDO operation type "Auth", the caller's event id and start event 8.
 */
package com.samsung.android.samsungpass.passservice.authentication.pass;

import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;

import androidx.annotation.NonNull;

/**
 * Prepare step for web bind
 */
public class PrepareWebBind extends PrepareOperation {
    private static final String TAG = PrepareWebBind.class.getSimpleName();

    private final String mSamsungEventId;

    /**
     * Package uid, request id and listener go to the base class; only the event id is kept here.
     */
    public PrepareWebBind(int packageUid, @NonNull String samsungEventId, int requestId, @NonNull IAuthenticateListener authenticateListener) {
        super(packageUid, requestId, authenticateListener);
        mSamsungEventId = samsungEventId;
    }

    @Override
    @NonNull
    public String getTag() {
        return TAG;
    }

    @Override
    public String getFidoOperationType() {
        // The FIDO type is "Auth" even for bind, so the FIDO client runs an authenticate flow, not
        // a registration.
        return "Auth";
    }

    @Override
    @NonNull
    public String getSamsungEventId() {
        return mSamsungEventId;
    }

    @Override
    public int getStartEvent() {
        return 8;
    }
}
