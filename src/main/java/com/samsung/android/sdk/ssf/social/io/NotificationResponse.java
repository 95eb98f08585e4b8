/*
 * Holds the count and the list of the user's social notifications, read through getters only.
 */
package com.samsung.android.sdk.ssf.social.io;

import com.samsung.android.sdk.ssf.SsfResult;
import java.util.List;

/**
 * The user's social notifications.
 */
public class NotificationResponse extends SsfResult {
    /**
     * Reads 0 when absent and is not checked against the list size.
     */
    private int total;
    private List<NotificationDetails> notification_list;

    public int getTotal() {
        return total;
    }

    public List<NotificationDetails> getNotificationList() {
        return notification_list;
    }
}
