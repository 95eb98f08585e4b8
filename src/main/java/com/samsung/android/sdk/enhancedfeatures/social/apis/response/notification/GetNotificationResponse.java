/*
 * Returns the user's notifications as a list of NotificationInfo, together with a total and
 * BaseResponse's request fields.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response.notification;

import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.NotificationInfo;
import java.util.List;

/**
 * The user's social notifications.
 */
public class GetNotificationResponse extends BaseResponse {
    /**
     * The total is set on its own and is not derived from notificationList. It can therefore
     * differ from the list's size, for example when the list holds only one page of results.
     */
    private int total;
    private List<NotificationInfo> notificationList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<NotificationInfo> getNotificationList() {
        return notificationList;
    }

    public void setNotificationList(List<NotificationInfo> notificationList) {
        this.notificationList = notificationList;
    }
}
