/*
 * Notification actions keyed by integer code. fromCode searches values linearly and maps any code
 * without a constant, such as 0, to UNKNOWN (-1).
 */
package wallet.api;

public enum NotificationAction {
    SHOW_NOTIFICATION(1),
    CANCEL_NOTIFICATION(2),
    SET_MARKETING(3),
    GET_MARKETING(4),

    UNKNOWN(-1);

    public final int code;

    NotificationAction(int code) {
        this.code = code;
    }

    public static NotificationAction fromCode(int code) {
        for (NotificationAction value : NotificationAction.values()) {
            if (value.code == code) {
                return value;
            }
        }
        return UNKNOWN;
    }

    public int getCode() {
        return code;
    }
}
