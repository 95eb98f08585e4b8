package com.samsung.android.sdk.ssf.account.io;

/**
 * The account server's error body. Besides rcode and rmsg, a blocked account carries the hours
 * left until it is unblocked.
 */
public class AccountErrorResponse extends ErrorResponse {
    private int left_blocking_hour;

    public int getLeftBlockingHour() {
        return left_blocking_hour;
    }

    /**
     * Maps the HTTP status to the client's result code: 400 bad parameter (90002), 401 bad or
     * expired credentials (90001), 403 blocked account (20005 while hours are left, else 20006),
     * 404 unknown user (20001), 5xx server error (12000); anything else is an I/O error (11003).
     */
    public int getStatusCode(int httpStatus) {
        switch (httpStatus) {
            case 400:
                return 90002;
            case 401:
                return 90001;
            case 403:
                return left_blocking_hour > 0 ? 20005 : 20006;
            case 404:
                return 20001;
            default:
                return httpStatus >= 500 ? 12000 : 11003;
        }
    }
}
