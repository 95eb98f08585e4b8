package com.samsung.android.samsungpass.websignin;

/**
 * A row of the sign-in list: a header (type 0) or a web sign-in (1), app autofill (2) or integrated
 * autofill (3) entry.
 */
class WebSignInItem {
    final long id;
    final String title;
    final String username;
    final byte[] favicon;
    final int type;

    WebSignInItem(long id, String title, String username, byte[] favicon, int type) {
        this.id = id;
        this.title = title;
        this.username = username;
        this.favicon = favicon;
        this.type = type;
    }
}
