package com.samsung.android.sdk.enhancedfeatures.rshare.internal;

import android.net.Uri;

/**
 * The share store's contract (RShareProvider): shares (media; media_box 1 inbox, 2 outbox) with
 * their files (media/#/content) and chunks, recipients' addresses, and per group the folder token
 * and ORS region address (group_info, addressed as group_info/group_id/&lt;id&gt;).
 */
public final class RShare {
    public static final String AUTHORITY = "com.samsung.android.sdk.enhancedfeatures.rshare";
    public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);

    private RShare() {
    }

    public static final class Media {
        public static final String TABLE = "media";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI, TABLE);

        public static final class Inbox {
            public static final Uri CONTENT_URI = Uri.withAppendedPath(Media.CONTENT_URI, "inbox");
        }

        public static final class Content {
            public static final String TABLE = "content";
            public static final Uri CONTENT_URI = Uri.withAppendedPath(Media.CONTENT_URI, TABLE);

            public static final class ChunkEntry {
                public static final String TABLE = "chunk_entry";
                public static final Uri CONTENT_URI = Uri.withAppendedPath(Content.CONTENT_URI, TABLE);
            }
        }
    }

    public static final class Address {
        public static final String TABLE = "address";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI, TABLE);
    }

    public static final class GroupInfo {
        public static final String TABLE = "group_info";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI, TABLE);
    }

    /** The text of a share result code: 0 success, negative codes failures. */
    public static String result2str(int result) {
        if (result == 0) {
            return "Success";
        } else if (result == -46) {
            return "Security exception";
        } else if (result == -141) {
            return "No such share";
        }
        return "Share error " + result;
    }
}
