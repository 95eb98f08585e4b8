/*
 * Describes a query for shared content, identified by either a content token or a share code, plus
 * paging values, a recipient-list flag and a request type. The Builder starts from defaults and
 * chained setters overwrite them. build() then copies the values into a new request that exposes
 * only getters.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.ContentsInfoListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;

public final class ContentInfoRequest {
    /**
     * These are the only two values setRequestType accepts; any other string, null included, is
     * rejected at once.
     */
    public static final String REQUEST_TYPE_APP = "app";
    public static final String REQUEST_TYPE_CLOUD = "cloud";

    private String mContentToken;
    private String mShareCode;
    private int mContentStart;
    private int mContentCount;
    private boolean mReceipientListStatus;
    private String mRequestType;

    public String getContentToken() {
        return mContentToken;
    }

    public String getShareCode() {
        return mShareCode;
    }

    public int getContentStart() {
        return mContentStart;
    }

    public int getContentCount() {
        return mContentCount;
    }

    public boolean isRecepientListRequired() {
        return mReceipientListStatus;
    }

    public String getRequestType() {
        return mRequestType;
    }

    public static class Builder {
        private String mContentToken;
        private String mShareCode;
        private int mContentStart;
        private int mContentCount;
        private boolean mReceipientListStatus;
        private ContentsInfoListener mContentsInfoListener;
        private String mRequestType;
        private String TAG = "ContentInfoRequest." + Builder.class.getSimpleName();

        /**
         * By default paging starts at 1, the recipient list is requested and the request type is
         * app. The count is left at 0.
         */
        public Builder() {
            mShareCode = null;
            mContentToken = null;
            mContentStart = 1;
            mReceipientListStatus = true;
            mRequestType = REQUEST_TYPE_APP;
        }

        public Builder setContentToken(String contentToken) {
            this.mContentToken = contentToken;
            return this;
        }

        public Builder setShareCode(String sharecode) {
            mShareCode = sharecode;
            return this;
        }

        public Builder setListener(ContentsInfoListener listener) {
            mContentsInfoListener = listener;
            return this;
        }

        public Builder setContentStart(int contentStart) {
            this.mContentStart = contentStart;
            return this;
        }

        public Builder setContentCount(int contentCount) {
            this.mContentCount = contentCount;
            return this;
        }

        public Builder isRecipientListEnabled(boolean receipientListStatus) {
            this.mReceipientListStatus = receipientListStatus;
            return this;
        }

        /**
         * Validates eagerly, so a bad type throws here rather than in build(), and the Builder
         * keeps its earlier valid type.
         */
        public Builder setRequestType(String requestType) {
            if (REQUEST_TYPE_APP.equals(requestType) || REQUEST_TYPE_CLOUD.equals(requestType)) {
                this.mRequestType = requestType;
            } else {
                throw new IllegalArgumentException("requestType = " + requestType+ ", cannot build request, "
                        + "requestType is selected only " + "ContentInfoRequest.REQUEST_TYPE_APP "
                        + "or ContentInfoRequest.REQUEST_TYPE_CLOUD");
            }
            return this;
        }

        /**
         * The token takes precedence. When both token and share code are set, only the token is
         * copied and getShareCode() returns null, so token "t1" with code "c1" gives a request
         * with token "t1" and no share code. With neither set, the build fails. Only null counts
         * as unset, so empty strings pass.
         */
        public ContentInfoRequest build() throws IllegalArgumentException {
            ContentInfoRequest cir = new ContentInfoRequest();
            if (mContentToken != null) {
                cir.mContentToken = mContentToken;
                RLog.i("contentToken is" + mContentToken, TAG);
            } else if (mShareCode != null) {
                cir.mShareCode = mShareCode;
                RLog.i("sharecode is " + mShareCode, TAG);
            } else {
                throw new IllegalArgumentException(
                        "cannon build request, one of (contentstoken and sharecode)  are not null ");
            }
            // Paging, recipient flag and type are copied without range checks, so a count of 0 or
            // a negative start reaches the request as is.
            cir.mContentStart = mContentStart;
            cir.mContentCount = mContentCount;
            cir.mReceipientListStatus = mReceipientListStatus;
            cir.mRequestType = mRequestType;
            return cir;
        }

    }

}
