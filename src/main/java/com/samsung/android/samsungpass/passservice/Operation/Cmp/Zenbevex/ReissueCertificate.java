/*
 * Accepts a reissue request but does no network or key work: the constructor keeps only the uid,
 * and run logs and sends a single result code.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.Zenbevex;

import com.samsung.android.samsungpass.passservice.Operation.Cmp.ICertificateListener;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.Operation;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

/**
 * Reissue is not carried out for zenbevex. run reports 70, or 255 when the uid is zero, and ignores
 * every other argument.
 */
public class ReissueCertificate extends Operation {
    private static final String TAG = "ReissueCertificate";
    private int mUid;
    private final int mOpCode;

    public ReissueCertificate(int opCode, ICertificateListener listener,
                              String algorithm, String dn, String pw,
                              String sn, byte[] cert, int uid, String certTokenJson) {
        super(opCode, listener);
        // getOpCode always returns 49, whatever opCode was given to the superclass.
        mOpCode = 49;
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
        PSLog.i(TAG, "yric");
        PSLog.w(TAG, "unsupported operation");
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
