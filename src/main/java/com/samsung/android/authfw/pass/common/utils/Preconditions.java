/*
 * Static guard helpers that throw unchecked exceptions when a condition is false. The
 * argument-style checks throw IllegalArgumentException, the state checks throw
 * IllegalStateException, and checkNotNull throws NullPointerException, returning its reference so
 * the check can sit inside an expression.
 */
package com.samsung.android.authfw.pass.common.utils;

/**
 * Argument and state checks shared by the pass framework, the FIDO messages and the pass service.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static void check(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void check(boolean expression, Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null" instead of failing while
            // the exception is built.
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void checkArgumentFormat(boolean expression, String format, Object... args) {
        if (!expression) {
            // The message is formatted only on failure, so a passing check costs no String.format.
            // A bad format string shows up only when the check fails.
            throw new IllegalArgumentException(String.format(format, args));
        }
    }

    /**
     * This method, checkParsed and checkWithMessage all delegate to checkArgument, so they throw
     * IllegalArgumentException, not IllegalStateException.
     */
    public static void checkCondition(boolean expression, Object errorMessage) {
        checkArgument(expression, errorMessage);
    }

    public static void checkParsed(boolean expression, Object errorMessage) {
        checkArgument(expression, errorMessage);
    }

    public static void checkWithMessage(boolean expression, Object errorMessage) {
        checkArgument(expression, errorMessage);
    }

    /**
     * Unlike the methods above, this one signals a bad object or call state with
     * IllegalStateException.
     */
    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static void checkStateFormat(boolean expression, String format, Object... args) {
        if (!expression) {
            throw new IllegalStateException(String.format(format, args));
        }
    }

    /**
     * Returns the argument unchanged when it is non-null. For example, x = checkNotNull(y, "y")
     * checks and assigns in one step.
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
