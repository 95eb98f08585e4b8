/*
 * Mutable holder for the parameters of one verification request: the verifier type, auth count,
 * requested auth type, device status, flags, and the partner or remote auth arguments. The
 * arguments are built from a push receipt id, a deep-link URI or a key. The set*AuthArgs methods
 * use the stored verifier type to choose which arguments to build, and the deep-link path also
 * reads the stored personal information and return flag, so those setters must be called first.
 * Absent inputs (a receipt id of -1, a null key or a null URI) leave the earlier arguments
 * untouched.
 */
package com.samsung.android.samsungpass.common.verifier;

import android.net.Uri;

import com.samsung.android.samsungpass.common.inbox.PartnerAuthArgs;
import com.samsung.android.samsungpass.common.inbox.RemoteAuthArgs;

public class VerifierIntentData {
    /**
     * Holds one of the VerifierType constants; it stays 0 until setVerifierType is called.
     */
    private int mVerifierType;
    private boolean mNeedReturnPi;
    private int mAuthCount;
    private String mRequestedAuthType;
    private PartnerAuthArgs mPartnerAuthArgs;
    /**
     * Built by either the receipt-id or the key overload of setRemoteAuthArgs; a later successful
     * call replaces an earlier one.
     */
    private RemoteAuthArgs mRemoteAuthArgs;
    private String mPersonalInformation;
    private boolean isSABioReg = false;
    private boolean fingerprintOnForHoneyBoard = false;
    private int mDeviceStatus;
    private boolean isFromBody;

    /**
     * A receipt id of -1 means there is no receipt, and the current arguments are kept.
     */
    private void setRemoteAuthArgs(long receiptId) {
        if (receiptId == -1L) {
            return;
        }
        mRemoteAuthArgs = RemoteAuthArgs.generateRemoteAuthArgs(receiptId);
    }

    private void setRemoteAuthArgs(String dhKey) {
        if (dhKey == null) {
            return;
        }
        mRemoteAuthArgs = RemoteAuthArgs.generateRemoteAuthArgs(dhKey);
    }

    private void setPartnerAuthArgsFromPush(long receiptId) {
        if (receiptId == -1L) {
            return;
        }
        mPartnerAuthArgs = PartnerAuthArgs.generatePartnerAuthArgsFromPush(receiptId);
    }

    /**
     * Reads mPersonalInformation and mNeedReturnPi at call time, so setTidPersonalInformation and
     * setNeedReturnPersonalInformation must run first; later changes are not reflected in the
     * built arguments.
     */
    public void setPartnerAuthArgsFromDeepLink(Uri uri) {
        if (uri == null) {
            return;
        }
        mPartnerAuthArgs = PartnerAuthArgs.generatePartnerAuthArgsFromDeepLink(uri, mPersonalInformation,
                mNeedReturnPi);
    }

    public void setVerifierType(int verifierType) {
        mVerifierType = verifierType;
    }

    public int getVerifierType() {
        return mVerifierType;
    }

    public void setNeedReturnPersonalInformation(boolean needReturnPersonalInformation) {
        mNeedReturnPi = needReturnPersonalInformation;
    }

    public void setAuthCounter(int count) {
        mAuthCount = count;
    }

    public int getAuthCount() {
        return mAuthCount;
    }

    public void setSABioRegFlow(boolean saBioRegFlow) {
        isSABioReg = saBioRegFlow;
    }

    public boolean getSABioRegFlow() {
        return isSABioReg;
    }

    public boolean getFingerprintOnForHoneyBoard() {
        return fingerprintOnForHoneyBoard;
    }

    public void setFingerprintOnForHoneyBoard(boolean fingerprintOnForHoneyBoard) {
        this.fingerprintOnForHoneyBoard = fingerprintOnForHoneyBoard;
    }

    public void setTidPersonalInformation(String tidPersonalInformation) {
        this.mPersonalInformation = tidPersonalInformation;
    }

    /**
     * Any type other than REMOTE_AUTH builds partner arguments, including the unset default of 0.
     */
    public void setAuthArgsFromPush(long receiptId) {
        if (getVerifierType() == VerifierType.REMOTE_AUTH) {
            setRemoteAuthArgs(receiptId);
        } else {
            setPartnerAuthArgsFromPush(receiptId);
        }
    }

    /**
     * For every type except PC_AUTH, the key is ignored and the remote arguments stay as they
     * were.
     */
    public void setAuthArgsForSeid(String dhKey) {
        if (getVerifierType() == VerifierType.PC_AUTH) {
            setRemoteAuthArgs(dhKey);
        }
    }

    public void setRequestedAuthType(String requestedAuthType) {
        mRequestedAuthType = requestedAuthType;
    }

    public String getRequestedAuthType() {
        return mRequestedAuthType;
    }

    public void setDeviceStatus(int deviceStatus) {
        mDeviceStatus = deviceStatus;
    }

    public int getDeviceStatus() {
        return mDeviceStatus;
    }

    public PartnerAuthArgs getPartnerAuthArgs() {
        return mPartnerAuthArgs;
    }

    public RemoteAuthArgs getRemoteAuthArgs() {
        return mRemoteAuthArgs;
    }

    public void setIsFromNotificationBody(boolean isFromNotificationBody) {
        this.isFromBody = isFromNotificationBody;
    }

    public boolean getIsFromNotificationBody() {
        return this.isFromBody;
    }

    /**
     * Integer codes compared against mVerifierType; the private constructor throws, so the class
     * only groups constants.
     */
    public static class VerifierType {
        private VerifierType() {
            throw new IllegalAccessError("VerifierType cannot be instantiated");
        }

        public static final int AUTH = 1;
        public static final int REGISTER = 2;
        public static final int PARTNER_AUTH = 3;
        public static final int REMOTE_AUTH = 4;
        public static final int WALLET_AUTH = 6;
        public static final int PC_AUTH = 7;
        public static final int LOCAL_AUTH = 8;
    }
}
