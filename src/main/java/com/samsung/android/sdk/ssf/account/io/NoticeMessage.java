package com.samsung.android.sdk.ssf.account.io;

/**
 * A notice or pop-up message pushed by the account server: its id, title, text and link.
 */
public class NoticeMessage {
    public String id;
    public String title;
    public String message;
    public String url;

    @Override
    public String toString() {
        return "NoticeMessage [id=" + id + ", title=" + title + "]";
    }
}
