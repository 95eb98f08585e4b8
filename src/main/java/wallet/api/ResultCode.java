/*
 * Result codes paired with messages: 1 means success, and the other codes are negative and grouped
 * by hundreds. fromCode searches linearly and returns UNDETERMINED_ERROR for an unmatched code
 * such as -104 or 0.
 */
package wallet.api;

public enum ResultCode {
    SUCCESS(1, "success"),
    ERROR_LOST_CONNECTION(-101, "lost connection"),
    ERROR_BIND_REQUEST_FAILED(-102, "bind failed"),
    ERROR_REMOTE_EXCEPTION(-103, "remote exception occurred"),

    ERROR_INSUFFICIENT_PARAMETER(-201, "request parameter is not enough"),

    ERROR_SOMETHING_WENT_WRONG(-1001, "something went wrong"),


    UNDETERMINED_ERROR(-9999, "undetermined error")

    ;

    public final int code;
    public final String message;

    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ResultCode fromCode(int code) {
        for (ResultCode resultCode : ResultCode.values()) {
            if (code == resultCode.code) {
                return resultCode;
            }
        }
        return UNDETERMINED_ERROR;
    }
}
