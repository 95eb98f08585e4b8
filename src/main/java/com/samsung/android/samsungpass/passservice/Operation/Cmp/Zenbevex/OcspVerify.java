package com.samsung.android.samsungpass.passservice.Operation.Cmp.Zenbevex;

import com.samsung.android.samsungpass.passservice.Operation.Cmp.ICertificateListener;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.Operation;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

/**
 * OCSP verification is not carried out for zenbevex. run always reports 70 and ignores the
 * certificate, app id and policy id.
 */
public class OcspVerify extends Operation {
    private static final String TAG = "OcspVerify";
    private final int mOpCode;

    public OcspVerify(int opCode, ICertificateListener listener,
                      byte[] cert, String appId, String policyId) {
        super(opCode, listener);
        // The code is fixed at 52 whatever opCode is passed.
        mOpCode = 52;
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
        PSLog.i(TAG, "yov");
        PSLog.w(TAG, "not supported operation");
        sendResult(70);
    }
}
