package com.samsung.android.samsungpass.ui;

/**
 * Marks the older verifier screen, the screen that verifies the user for its caller and answers
 * with the verification's result.
 */
public interface VerifierListener {
}
