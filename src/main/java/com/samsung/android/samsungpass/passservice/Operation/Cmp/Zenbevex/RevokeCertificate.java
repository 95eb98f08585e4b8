/*
 * Accepts a revocation request but does no network or key work: the constructor keeps only the
 * uid, and run logs and sends a single result code.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.Zenbevex;

import com.samsung.android.samsungpass.passservice.Operation.Cmp.ICertificateListener;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.Operation;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

/**
 * Revocation is not carried out for zenbevex. run reports 70, or 255 when the uid is zero, and
 * ignores every other argument.
 */
public class RevokeCertificate extends Operation {
    private static final String TAG = "RevokeCertificate";
    private final int mOpCode;
    private int mUid;

    public RevokeCertificate(int opCode, ICertificateListener listener,
                             byte[] certificate, int reasonCode,
                             String passwd, byte[] magicCode, int uid, String certTokenJson) {
        super(opCode, listener);
        // getOpCode always returns 51, whatever opCode was passed to the superclass.
        mOpCode = 51;
        mUid = uid;
    }

    @Override
    public int getOpCode() {
        return mOpCode;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void run() {
        PSLog.i(TAG, "yrvc");
        PSLog.w(TAG, "not supported operation for Zenbevex");
        // The uid is the only input checked. A zero uid is logged and reported as 255 instead of
        // the fixed code.
        if (mUid == 0) {
            PSLog.e(TAG, "uid is null");
            sendResult(255);
            return;
        }
        sendResult(70);
    }
}
