/*
 * Prepare step for authentication, reporting FIDO operation type "Auth" and transaction type
 * PASS_AUTH. The constructor decides which event follows the access token refresh: 7 without a
 * Samsung event id and 8 with one.
 */
package com.samsung.android.samsungpass.passservice.authentication.pass;

import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;

import androidx.annotation.NonNull;
import java.util.concurrent.atomic.AtomicReference;

public class PrepareAuthenticate
        extends PrepareOperation {
    private static final String TAG = PrepareAuthenticate.class.getSimpleName();
    // Event run after the access token refresh; held per instance
    private final AtomicReference sStartEvent = new AtomicReference(Integer.valueOf(7));

    public PrepareAuthenticate(int requestCode, int verificationType, @NonNull IAuthenticateListener authenticateListener) {
        super(requestCode, verificationType, authenticateListener);
        // Setting 7 repeats the initial value. The mDL constructor skips this line and keeps 7.
        sStartEvent.set(7);
    }

    public PrepareAuthenticate(int requestCode, int verificationType, @NonNull IAuthenticateListener authenticateListener, boolean isMdl) {
        super(requestCode, verificationType, authenticateListener, isMdl);
    }

    public PrepareAuthenticate(int requestCode, @NonNull String samsungEventId, int verificationType, @NonNull IAuthenticateListener authenticateListener) {
        super(requestCode, verificationType, authenticateListener);
        setSamsungEventId(samsungEventId);
        // The event-id form begins at 8, the UAF request step, once the token is refreshed.
        sStartEvent.set(8);
    }

    @Override
    public String getFidoOperationType() {
        return "Auth";
    }

    @Override
    public int getStartEvent() {
        // The raw AtomicReference holds an Integer, and the cast unboxes it.
        return (Integer) sStartEvent.get();
    }

    @Override
    @NonNull
    public String getTag() {
        return TAG;
    }

    @Override
    public SamsungPassNetworkOperations.TransactionType getTransactionType() {
        return SamsungPassNetworkOperations.TransactionType.PASS_AUTH;
    }
}
