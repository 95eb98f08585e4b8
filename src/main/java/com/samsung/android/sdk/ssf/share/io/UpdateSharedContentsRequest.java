package com.samsung.android.sdk.ssf.share.io;

import java.util.List;

/**
 * Replaces the contents listed under a contents token.
 */
public class UpdateSharedContentsRequest extends ShareSsfRequest<UpdateSharedContentsRequest.Body> {

    public static class Body {
        public List<ContentForShare> contents;

        public Body(List<ContentForShare> contents) {
            this.contents = contents;
        }
    }
}
