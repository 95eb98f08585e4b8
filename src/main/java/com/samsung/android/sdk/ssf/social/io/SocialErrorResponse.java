package com.samsung.android.sdk.ssf.social.io;

import com.samsung.android.sdk.ssf.account.io.ErrorResponse;

/**
 * The social server's error body (rcode, rmsg) and its result code for the client.
 */
public class SocialErrorResponse extends ErrorResponse {

    /**
     * 401 is a bad access token (90001), other 4xx a bad request (90002), 5xx a server error
     * (12000); anything else an I/O error (11003).
     */
    public int getStatusCode(int httpStatus) {
        if (httpStatus == 401) {
            return 90001;
        } else if (httpStatus >= 400 && httpStatus < 500) {
            return 90002;
        } else if (httpStatus >= 500) {
            return 12000;
        }
        return 11003;
    }
}
