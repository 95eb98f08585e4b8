/*
 * Verifies a server assertion through PassOperation and returns the auth verify token it yields,
 * optionally tied to a continuous nonce. The public overloads log their inputs as Base64 and
 * delegate to doVerifyAuthAuthToken, which checks the input and makes the call.
 */
package com.samsung.android.samsungpass.passservice.signature;

import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.sdk.pass.message.VerifyAuthAuthTokenWithAssertionResponse;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

public class TokenVerifier {
    private static final String TAG = "TokenVerifier";

    /**
     * Same as the two-argument form, with no continuous nonce.
     */
    public static byte[] verifyAuthAuthToken(byte[] serverAssertion) {
        return verifyAuthAuthToken(serverAssertion, null);
    }

    /**
     * Returns null only if something outside the inner try throws; the inner method reports its
     * own failures as an empty array, so callers must handle both.
     */
    public static byte[] verifyAuthAuthToken(byte[] serverAssertion, byte[] continuousNonce) {
        PSLog.v(TAG, "serverAssertion is {" + (serverAssertion == null ? "NULL" : Encoding.Base64.encode(serverAssertion)) + "}");
        PSLog.v(TAG, "continuousNonce is {" + (continuousNonce == null ? "NULL" :Encoding.Base64.encode(continuousNonce)) + "}");
        try {
            return doVerifyAuthAuthToken(serverAssertion, continuousNonce);
        } catch (Exception e) {
            PSLog.e(TAG, "doVerifyAuthAuthToken failed");
            return null;
        }
    }

    private static byte[] doVerifyAuthAuthToken(
            byte[] serverAssertion, byte[] continuousNonce) {

        PSLog.i(TAG, "vaat");

        PSLog.i(TAG, "vaat start");
        // A null or empty assertion is rejected without calling PassOperation; continuousNonce may
        // be null.
        if (serverAssertion == null || serverAssertion.length == 0) {
            PSLog.e(TAG, "input data is invalid");
            return new byte[0];
        }

        try {
            VerifyAuthAuthTokenWithAssertionResponse response = PassOperation.getInstance().verifyAuthAuthTokenWithAssertionResponse(serverAssertion, continuousNonce);
            if (response == null) {
                PSLog.e(TAG, "verifyAuthAuthTokenWithAssertionResponse is null");
                return new byte[0];
            }

            // Returns a copy of the token; a null token throws on clone and is caught below as an
            // empty array.
            return response.getAuthVerifyToken().clone();
        } catch (Exception e) {
            PSLog.e(TAG, "doVerifyAuthAuthToken failed");
            return new byte[0];
        }
    }
}
