/*
 * Prepare step for simple log-in with FIDO type "Auth", continuing at event 8 after the token
 * refresh.
 */
package com.samsung.android.samsungpass.passservice.authentication.pass;

import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;

import androidx.annotation.NonNull;

public class PrepareSimpleLogIn
        extends PrepareOperation {
    private static final String TAG = PrepareSimpleLogIn.class.getSimpleName();
    /**
     * Returned by getSamsungEventId, so doMakeToken puts this id into the prepare token.
     */
    private final String mSamsungEventId;

    public PrepareSimpleLogIn(int requestCode, @NonNull String samsungEventId, int verificationType,
                              @NonNull IAuthenticateListener listener) {
        super(requestCode, verificationType, listener);
        this.mSamsungEventId = samsungEventId;
    }

    @Override
    public String getFidoOperationType() {
        return "Auth";
    }

    @Override
    @NonNull
    public String getSamsungEventId() {
        return this.mSamsungEventId;
    }

    @Override
    public int getStartEvent() {
        // Starts at 8, the UAF request step. getTransactionType is not overridden in this class.
        return 8;
    }

    @Override
    @NonNull
    public String getTag() {
        return TAG;
    }
}
