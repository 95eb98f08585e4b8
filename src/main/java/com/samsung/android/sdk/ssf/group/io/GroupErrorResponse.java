/*
 * Error body for group requests, using the rcode and rmsg fields inherited from ErrorResponse;
 * getStatusCode combines the HTTP status with rcode into a client error code, and toString gives a
 * one-line dump of both fields.
 */
package com.samsung.android.sdk.ssf.group.io;

import com.samsung.android.sdk.ssf.account.io.ErrorResponse;

public class GroupErrorResponse extends ErrorResponse {

    // Maps the HTTP status and the server's rcode to a client error code
    public int getStatusCode(int http_status) {
        // Only 400 and 401 look at rcode; 404, 406, 408, 415 and 500 map by status alone, and any
        // other status, such as 403, yields 11003.
        switch (http_status) {
            case 400:
                // Example: status 400 with rcode 4000701011 gives -101, while 400 with an unlisted
                // rcode falls through to 11003.
                if (rcode == 4000701011L) {
                    return -101;
                } else if (rcode == 4000701021L) {
                    return -102;
                } else if (rcode == 4000701022L) {
                    return -103;
                } else if (rcode == 4000701031L) {
                    return -104;
                } else if (rcode == 4000701051L) {
                    return -105;
                } else if (rcode == 4000701052L) {
                    return -106;
                } else if (rcode == 4000701122L) {
                    return -107;
                } else if (rcode == 4000701153L) {
                    return -108;
                } else if (rcode == 4000701154L) {
                    return -109;
                } else if (rcode == 4000701155L) {
                    return -110;
                } else if (rcode == 4000701156L) {
                    return -111;
                } else if (rcode == 4000701157L) {
                    return -112;
                } else if (rcode == 4000701158L) {
                    return -113;
                } else if (rcode == 4000701159L) {
                    return -114;
                } else if (rcode == 4000701160L) {
                    return -115;
                } else if (rcode == 4000701161L) {
                    return -121;
                } else if (rcode == 4000701162L) {
                    // -205 is also what status 500 returns, so these two cases share one code.
                    return -205;
                } else if (rcode == 4000701163L) {
                    return -206;
                } else if (rcode == 4000400112L) {
                    return -122;
                }
                return 11003;

            case 401:
                if (rcode == 4010701001L) {
                    return -117;
                }
                return 11003;

            case 404:
                return -118;

            case 406:
                return -119;

            case 408:
                return -120;

            case 415:
                return -116;

            case 500:
                return -205;

        }
        return 11003;
    }

    @Override
    public String toString() {
        // A null rmsg prints as the text null.
        StringBuilder builder = new StringBuilder();
        builder.append("Error [");
        builder.append("rcode=").append(rcode);
        builder.append(", rmsg=").append(rmsg);
        builder.append("]");
        return builder.toString();
    }
    
}
