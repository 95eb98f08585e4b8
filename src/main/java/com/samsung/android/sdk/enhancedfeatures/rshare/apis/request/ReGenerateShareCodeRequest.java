/*
 * Carries a contents token, an optional list of ContentItem objects and an integer request ID for
 * regenerating a share code. The Builder requires the token, and build() copies it along with the
 * items and ID.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data.ContentItem;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;

import java.util.ArrayList;

public final class ReGenerateShareCodeRequest {

    private String mContentsToken = null;
    private ArrayList<ContentItem> mContents = null;
    private int mReqId = 0;

    public String getContentsToken() {
        return mContentsToken;
    }
    public ArrayList<ContentItem> getContents() {
        return mContents;
    }
    public int getReqId() {
        return mReqId;
    }

    public static class Builder {
        private final String TAG = ReGenerateShareCodeRequest.class.getSimpleName()
                                    + "." + Builder.class.getSimpleName();

        private String mContentsToken = null;
        private ArrayList<ContentItem> mContents = null;
        private int mReqId = 0;

        public Builder setContentToken(String token) {
            this.mContentsToken = token;
            return this;
        }

        /**
         * The list is created on the first add and items accumulate in call order; if addContent
         * is never called, getContents on the built request returns null rather than an empty
         * list.
         */
        public Builder addContent(ContentItem content) {

            if (this.mContents == null) {
                this.mContents = new ArrayList<ContentItem>();
            }
            this.mContents.add(content);
            return this;
        }

        public Builder setReqId(int id) {
            this.mReqId = id;
            return this;
        }

        /**
         * Only null is rejected, so an empty token string builds successfully. The builder's list
         * is handed over by reference, so items added after build() appear in that request too.
         */
        public ReGenerateShareCodeRequest build() throws IllegalArgumentException {
            ReGenerateShareCodeRequest request = new ReGenerateShareCodeRequest();
            if (mContentsToken == null) {
                throw new IllegalArgumentException("cannon build request, contentsToken is not null or empty");
            }
            request.mContentsToken = mContentsToken;
            RLog.i("contentToken is set", TAG);
            request.mContents = this.mContents;
            request.mReqId = this.mReqId;

            return request;
        }
    }
}
