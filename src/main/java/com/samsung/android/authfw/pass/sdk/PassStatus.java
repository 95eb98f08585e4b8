/*
 * Maps a long bit-flag state to one of a few public status codes and gives readable names for
 * those codes. getStatus tests flags in a fixed priority order, and isActivated tests a different
 * set of flags through PassState.isFlagOn. contains and stringValueOf answer only for the codes
 * registered in the static table.
 */
package com.samsung.android.authfw.pass.sdk;

import android.util.SparseArray;

import com.samsung.android.authfw.pass.common.PassState;

public class PassStatus {
    public static final int ACTIVE_ALL = 0;
    @Deprecated
    public static final int ACTIVE_NO_REGISTERED_AUTHENTICATOR = 1;
    @Deprecated
    public static final int ACTIVE_SAMSUNG_ACCOUNT_EXPIRED = 2;
    public static final int DISABLE_NOT_SUPPORTED_DEVICE = 32;
    @Deprecated
    public static final int DISABLE_DEVICE_IS_TAMPERED = 33;
    public static final int INACTIVE_FMM_LOCKED = 17;
    public static final int INACTIVE_NO_PASS_SIGN_IN = 16;
    public static final int FW_UPDATE = 48;
    /**
     * Names only the five codes getStatus can return, so the deprecated codes 1, 2 and 33 give
     * false from contains and an empty string from stringValueOf.
     */
    private static SparseArray<String> sStatus = new SparseArray<>();

    private PassStatus() {
        throw new AssertionError();
    }

    static {
        sStatus.put(0, "ACTIVE_ALL");
        sStatus.put(17, "INACTIVE_FMM_LOCKED");
        sStatus.put(16, "INACTIVE_NO_PASS_SIGN_IN");
        sStatus.put(32, "DISABLE_NOT_SUPPORTED_DEVICE");
        sStatus.put(48, "Temporarily Pass framework update");
    }

    public static boolean contains(Integer status) {
        return status != null && sStatus.get(status) != null;
    }

    public static String stringValueOf(Integer status) {
        return status != null && contains(status) ? sStatus.get(status) : "";
    }

    /**
     * Order matters because a state can carry several flags; for example, 2048|1 gives FW_UPDATE
     * because 2048 is tested first.
     */
    public static int getStatus(long state) {
        if (state == 0L) {
            return ACTIVE_ALL;
        } else if (isStateEnabled(state, 2048L)) {
            return FW_UPDATE;
        } else if (isStateEnabled(state, 1L)) {
            return DISABLE_NOT_SUPPORTED_DEVICE;
        } else if (isStateEnabled(state, 128L)) {
            return DISABLE_NOT_SUPPORTED_DEVICE;
        } else if (isStateEnabled(state, 1280L)) {
            return INACTIVE_FMM_LOCKED;
        } else if (!isStateEnabled(state, 2L) && !isStateEnabled(state, 8L) && !isStateEnabled(state, 16L) && !isStateEnabled(state, 256L)) {
            // Reached only when none of 2, 8, 16 or 256 is set; then 512 gives
            // INACTIVE_NO_PASS_SIGN_IN, and otherwise flag 4 is needed for ACTIVE_ALL, so state 4
            // is ACTIVE_ALL but state 32 is DISABLE_NOT_SUPPORTED_DEVICE.
            return isStateEnabled(state, 512L) ? INACTIVE_NO_PASS_SIGN_IN : (!isStateEnabled(state, 4L) ? DISABLE_NOT_SUPPORTED_DEVICE : ACTIVE_ALL);
        } else {
            return INACTIVE_NO_PASS_SIGN_IN;
        }
    }

    private static boolean isStateEnabled(long pbst, long flag) {
        // Requires every bit of flag to be set, which matters for multi-bit masks such as 1280.
        return (pbst & flag) == flag;
    }

    public static boolean isActivated(long state) {
        // Flags 1, 4, 16 and 128 are not consulted here, unlike in getStatus.
        return !PassState.isFlagOn(state, 8L) && !PassState.isFlagOn(state, 2L) && !PassState.isFlagOn(state, 256L) && !PassState.isFlagOn(state, 512L) && !PassState.isFlagOn(state, 1280L) && !PassState.isFlagOn(state, 2048L);
    }

}
