/*
 * Callback an Operation uses to report its request code, its result code and optional JSON result
 * text.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp;

public interface ICertificateListener
{
    void onFinished(final int requestCode, final int resultCode, final String additionalResult);
}
