/*
 * Holds at most one R value in a static slot, tagged with a certificate subject DN. P7Sign stores
 * the value after signing, and getRValue releases it once to a caller presenting a certificate
 * with the same subject DN.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

public final class RValueCache {
    private static final String TAG = "RValueCache";
    private static RValue sRValue = null;

    public static final class RValue {
        String dn = null;
        public byte[] rValue = null;

        private RValue() {
        }

        public RValue(RValueConstructorMarker marker) {
            this();
        }
    }

    private RValueCache() {
        throw new AssertionError();
    }

    /**
     * Overwrites any earlier entry, so only the latest DN and value are kept.
     */
    public static void setRValue(String dn, byte[] rValue) {
        if (sRValue == null) {
            sRValue = new RValue(null);
        }
        sRValue.dn = dn;
        sRValue.rValue = rValue;
    }

    /**
     * A mismatching DN returns empty and keeps the slot; a match clears it. After
     * setRValue("CN=A", r), the first getRValue for a CN=A certificate returns r and the next
     * returns empty.
     */
    public static byte[] getRValue(byte[] certiApplied) {
        PSLog.i(TAG, "grv");
        RValue rValue = sRValue;
        if (rValue == null) {
            PSLog.d(TAG, "rvalue is not set");
            return new byte[0];
        }
        String certiSubj = BaseUtil.getCertificateSubjectDN(certiApplied);
        if (certiSubj == null || !certiSubj.equals(rValue.dn)) {
            PSLog.d(TAG, "rvalue is invalid");
            return new byte[0];
        }
        byte[] result = sRValue.rValue;
        if (result == null || result.length == 0) {
            result = new byte[0];
        }
        sRValue = null;
        return result;
    }
}
