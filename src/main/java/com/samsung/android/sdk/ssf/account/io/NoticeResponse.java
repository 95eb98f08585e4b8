package com.samsung.android.sdk.ssf.account.io;

import java.util.List;

/**
 * The notices of an app.
 */
public class NoticeResponse {
    public List<NoticeMessage> notices;
}
