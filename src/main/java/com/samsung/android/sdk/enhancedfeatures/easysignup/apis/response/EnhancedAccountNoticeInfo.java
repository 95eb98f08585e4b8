/*
 * Wraps the notice list that NoticeTransaction takes from a successful server response; the list
 * is kept and returned exactly as it was given.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response;

import com.samsung.android.sdk.ssf.account.io.NoticeMessage;

import java.util.List;

/**
 * The notices of the app.
 */
public class EnhancedAccountNoticeInfo {
    private final List<NoticeMessage> mNotices;

    public EnhancedAccountNoticeInfo(List<NoticeMessage> notices) {
        mNotices = notices;
    }

    public List<NoticeMessage> getNotices() {
        return mNotices;
    }
}
