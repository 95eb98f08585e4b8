/*
 * Base for asynchronous certificate operations that report to an ICertificateListener. A subclass
 * implements run, getOpCode and getTag, and execute starts run on a new background thread.
 * sendResult and showError pass the stored request code and a result code to the listener, and log
 * instead when there is no listener.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Operation implements Runnable
{
    protected static final String TAG = "Operation";
    private final ICertificateListener mPassListener;
    private final int mRequestCode;
    
    public Operation(final int mRequestCode, final ICertificateListener mPassListener) {
        this.mRequestCode = mRequestCode;
        this.mPassListener = mPassListener;
    }
    
    public abstract int getOpCode();
    
    public abstract String getTag();
    
    public synchronized void execute() {
        // Each call makes a fresh single-thread executor; shutdown lets the queued run finish and
        // then lets the thread end, so nothing needs closing later.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(this);
        executor.shutdown();
    }
    
    public void sendResult(final int resultCode) {
        PSLog.v(this.getTag(), "sendResult");
        if (this.mPassListener == null) {
            PSLog.e(this.getTag(), "listener is null");
            return;
        }
        this.mPassListener.onFinished(this.mRequestCode, resultCode, null);
    }
    
    /**
     * Only result codes 0 and 64 carry data: 0 puts the message into the subject DN field and 64
     * into the error message field. Any other code sends null instead of JSON.
     */
    public void sendResult(final int resultCode, final String message) {
        PSLog.v(this.getTag(), "sendResult with additionalData");
        if (this.mPassListener == null) {
            PSLog.e(this.getTag(), "listener is null");
            return;
        }
        AdditionalResult additionalResult = null;
        if (resultCode == 0) {
            additionalResult = AdditionalResult.newBuilder().setSubjectDn(message).build();
        }
        else if (resultCode == 64) {
            additionalResult = AdditionalResult.newBuilder().setErrorMessage(message).build();
        }
        String json = null;
        if (additionalResult != null) {
            json = additionalResult.toJson();
        }
        this.mPassListener.onFinished(this.mRequestCode, resultCode, json);
    }
    
    @Override
    public abstract void run();
    
    /**
     * Logs the message, then sends only the result code, with no additional data.
     */
    public void showError(final String message, final int resultCode) {
        PSLog.e(this.getTag(), message);
        this.sendResult(resultCode);
    }
}
