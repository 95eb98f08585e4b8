/*
 * Describes sharing the contents named by a token with a list of recipients, along with push
 * options, a GcmType, a request ID and a Bundle of caller data. The Builder starts with push
 * sending on, silence off and GcmType.NORMAL, and build() requires a non-empty token and at least
 * one recipient before copying everything.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareContentsToRecipientsRequest {
    private String mContentsToken;
    private boolean mSilencePush;
    private GcmType mGcmType;
    private boolean mSendPush;
    private List<String> mToList;
    private int mReqId;
    private Bundle mUserData;

    public String getContentsToken() {
        return mContentsToken;
    }

    public boolean isSilencePush() {
        return mSilencePush;
    }

    public GcmType getGcmType() {
        return mGcmType;
    }

    public boolean isSendPush() {
        return mSendPush;
    }

    public List<String> getToList() {
        return mToList;
    }

    public Bundle getUserData() {
        return mUserData;
    }

    public int getReqId() {
        return mReqId;
    }

    public static class Builder {
        public Builder() {
        }

        private String mContentsToken = null;
        private boolean mSilencePush = false;
        /**
         * setGcmType(null) overrides this default, and the null then reaches the request because
         * build() does not check it.
         */
        private GcmType mGcmType = GcmType.NORMAL;
        private boolean mSendPush = true;
        private List<String> mToList = null;
        private int mReqId = 0;
        private Bundle mUserData = null;

        public Builder setContentsToken(String token) {
            this.mContentsToken = token;
            return this;
        }

        public Builder setSilencePush(boolean silence) {
            this.mSilencePush = silence;
            return this;
        }

        public Builder setGcmType(GcmType type) {
            this.mGcmType = type;
            return this;
        }

        public Builder setSendPush(boolean sendPush) {
            this.mSendPush = sendPush;
            return this;
        }

        /**
         * Stores the caller's list object itself; a later addRecipient appends to that same
         * object, so the caller's list changes too, and an unmodifiable list would make
         * addRecipient throw UnsupportedOperationException.
         */
        public Builder setToList(List<String> toList) {
            this.mToList = toList;
            return this;
        }

        public Builder setReqId(int id) {
            this.mReqId = id;
            return this;
        }

        /**
         * Creates the list on the first call; recipients are kept in call order and duplicates are
         * not removed.
         */
        public Builder addRecipient(String recipient) {
            if (this.mToList == null) {
                this.mToList = new ArrayList<String>();
            }
            this.mToList.add(recipient);
            return this;
        }

        public Builder setUserData(Bundle data) {
            this.mUserData = data;
            return this;
        }

        /**
         * TextUtils.isEmpty treats both null and "" as empty, so either throws
         * IllegalArgumentException; a null or empty list throws the same way. Individual recipient
         * strings are not checked, so a list holding a single null still passes.
         */
        public ShareContentsToRecipientsRequest build() {
            ShareContentsToRecipientsRequest request = new ShareContentsToRecipientsRequest();
            if (TextUtils.isEmpty(mContentsToken)) {
                throw new IllegalArgumentException("contentsToken is empty. please check value");
            }

            if (mToList == null || mToList.isEmpty()) {
                throw new IllegalArgumentException("toList is empty. please check value");
            }

            request.mContentsToken = this.mContentsToken;
            request.mSilencePush = this.mSilencePush;
            request.mGcmType = this.mGcmType;
            request.mSendPush = this.mSendPush;
            request.mToList = this.mToList;
            request.mReqId = this.mReqId;
            request.mUserData = this.mUserData;
            return request;
        }
    }
}
