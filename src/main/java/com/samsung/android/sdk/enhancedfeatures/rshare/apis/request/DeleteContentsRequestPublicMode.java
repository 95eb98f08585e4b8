/*
 * Describes a deletion of content paths within a group, together with a push type and a
 * quota-reduction flag. Paths accumulate in the Builder through addDeletePath and addDeletePaths.
 * build() copies everything into the request once a group id is present. The nested enum gives
 * each push setting a lower-case string name.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;

import java.util.ArrayList;

public class DeleteContentsRequestPublicMode {
    private String mGroupId;
    private ArrayList<String> mDeletePaths;
    /**
     * Stays "/" on every built request, because the Builder offers no setter for it.
     */
    private String mDeletePath = "/";
    private PushType mPushType;
    private boolean mNeedToReduceQuota;

    public String getGroupId() {
        return mGroupId;
    }

    public ArrayList<String> getDeletePaths() {
        return mDeletePaths;
    }

    public String getDeletePath() {
        return mDeletePath;
    }

    public PushType getPushType() {
        return mPushType;
    }

    public boolean isNeedtoReduceQuota() {
        return mNeedToReduceQuota;
    }

    public static class Builder {
        private String mGroupId;
        private ArrayList<String> mDeletePaths;
        private String mDeletePath = "/";
        private PushType mPushType;
        private boolean mNeedToReduceQuota;
        private String TAG = "DeleteRequest." + Builder.class.getSimpleName();

        public Builder() {
        }

        public Builder setGroupId(String groupId) {
            this.mGroupId = groupId;
            return this;
        }

        /**
         * Appends without filtering, so null and repeated paths are kept in order.
         */
        public Builder addDeletePath(String path) {
            if (mDeletePaths == null) {
                mDeletePaths = new ArrayList<>();
            }
            mDeletePaths.add(path);
            return this;
        }

        /**
         * Expects a non-null list, since ArrayList.addAll throws NullPointerException on null. The
         * given paths are appended after any already added.
         */
        public Builder addDeletePaths(ArrayList<String> paths) {
            if (mDeletePaths == null) {
                mDeletePaths = new ArrayList<>();
            }
            mDeletePaths.addAll(paths);
            return this;
        }

        public Builder setPushType(PushType type) {
            mPushType = type;
            return this;
        }

        public Builder setReduceQuota(boolean status) {
            mNeedToReduceQuota = status;
            return this;
        }

        /**
         * Only the group id is required. The path list may be null when no path was added. It is
         * handed over by reference, so later adds through the Builder also show in the request.
         */
        public DeleteContentsRequestPublicMode build() throws IllegalArgumentException {
            DeleteContentsRequestPublicMode cdr = new DeleteContentsRequestPublicMode();
            if (mGroupId != null) {
                cdr.mDeletePaths = mDeletePaths;
                cdr.mGroupId = mGroupId;
                cdr.mDeletePath = mDeletePath;
                cdr.mPushType = mPushType;
                cdr.mNeedToReduceQuota = mNeedToReduceQuota;
                return cdr;
            } else {
                RLog.e("mGroupId is not set", TAG);
                throw new IllegalArgumentException("cannon build request, mGroupId is mandatory");
            }
        }
    }

    public enum PushType {
        NONE("none"), ONLYONE("onlyone"), EVERYTIME("everytime");
        private String name;

        PushType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the constant itself.
         */
        public PushType getPushType() {
            return PushType.this;
        }
    }
}
