package com.samsung.android.sdk.ssf.share.io;

import java.util.List;

/**
 * Shares already uploaded contents (by contents token) with more recipients.
 */
public class SharedContentsByPostRequest extends ShareSsfRequest<SharedContentsByPostRequest.Body> {

    public static class Body {
        public List<PhoneNumber> to_list;

        public Body(List<PhoneNumber> toList) {
            this.to_list = toList;
        }
    }
}
