package com.samsung.android.samsungpass.simplelogin;

/**
 * Turns the verifier's error code (AuthErrorCode of its result) into the error code a partner's
 * callback gets: changed biometrics (32-34) as 101, like biometrics that are off; any other failed
 * authentication as 300.
 */
final class ErrorCodeMapper {
    private ErrorCodeMapper() {
    }

    static int toPartnerErrorCode(int authErrorCode) {
        switch (authErrorCode) {
            case 32: // the enrolled biometrics changed
            case 33:
            case 34:
                return 101;
            default:
                return 300;
        }
    }
}
