package com.samsung.android.samsungpass.passservice.Operation.authenticate;

/**
 * result listener for authentication operations.
 */

public interface IOperationAuthListener {
    /**
     * requestCode is echoed back; FidoOperation.sendResult always passes statusCode 0.
     */
    void onFinished(int requestCode, int statusCode, String result);
}
