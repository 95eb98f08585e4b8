package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data.ContentItem;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;

import java.util.ArrayList;

/**
 * Using this class user can update share code of a private share.
 */
public final class UpdateShareCodeRequest {

    private String mContentsToken = null;
    private ArrayList<ContentItem> mContents = null;
    /**
     * Stays 0 unless setReqId is called.
     */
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

    /**
     * UpdateShareCodeRequest.Builder class helps to create UpdateShareCodeRequest.
     * build method of this class will create the actual UpdateShareCodeRequest object
     */
    public static class Builder {
        private final String TAG = UpdateShareCodeRequest.class.getSimpleName()
                        + "." + Builder.class.getSimpleName();

        private String mContentsToken = null;
        private ArrayList<ContentItem> mContents = null;
        private int mReqId = 0;

        /**
         * set contentToken associated with private sharing
         * @param token the content token of the share
         * @return Builder
         */
        public Builder setContentToken(final String token) {
            mContentsToken = token;
            return this;
        }

        /**
         * Adds the private content to the share
         *
         * @param content the content item to add
         * @return Builder
         */
        public Builder addContent(ContentItem content) {
            // The list is created on the first call. Null items are added as given.
            if (mContents == null) {
                mContents = new ArrayList<ContentItem>();
            }
            mContents.add(content);
            return this;
        }

        public Builder setReqId(final int reqId) {
            mReqId = reqId;
            return this;
        }

        /**
         * This method validate the built request and throw exceptions if
         * something wrong or mandatory value is not set
         * 
         * @return UpdateShareCodeRequest object
         * @throws IllegalArgumentException if the contents token is null or no content was added
         */
        public UpdateShareCodeRequest build() throws IllegalArgumentException {
            UpdateShareCodeRequest request = new UpdateShareCodeRequest();

            // Only null is rejected here. An empty token string passes.
            if (mContentsToken == null) {
                throw new IllegalArgumentException(
                                "cannon build request, contentsToken is not null or empty");
            }
            request.mContentsToken = mContentsToken;
            RLog.i("contentToken is set", TAG);

            // At least one content item is required.
            if (mContents == null || mContents.size() == 0) {
                throw new IllegalArgumentException(
                                "cannon build request, contents size is zero");
            }

            // The builder's list is handed over, not copied. Later addContent calls on this
            // builder append to the built request's list.
            request.mContents = mContents;
            request.mReqId = mReqId;

            return request;
        }
    }
}
