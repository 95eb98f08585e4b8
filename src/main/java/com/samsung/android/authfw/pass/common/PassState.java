package com.samsung.android.authfw.pass.common;

/**
 * The pass framework's state word: a set of flag bits.
 */
public final class PassState {

    private PassState() {
    }

    /**
     * True only when every bit of flag is set in state.
     */
    public static boolean isFlagOn(long state, long flag) {
        return (state & flag) == flag;
    }
}
