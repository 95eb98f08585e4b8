/*
 * Gathers the parameters of a folder or file query scoped to a group: a folder path, an optional
 * folder or file name, a start file name and content count, a deleted flag, a revision and a
 * modified-after timestamp. The Builder collects them, and build() requires only the group ID,
 * copying every other value as given.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;

public final class FolderInfoRequest {
    private String mFolderPath;
    private int mContentCount;
    private String mStartFileName;
    private boolean mDeleted;
    private int mRevision;
    private long mModifiedAfter;
    private String mFolderorFileName;
    private String mGroupId;

    /**
     * Returns the value set by setStartFileName; the getter and setter names differ but share this
     * one field.
     */
    public String getContentStart() {
        return mStartFileName;
    }

    public int getContentCount() {
        return mContentCount;
    }

    public String getFolderPath() {
        return mFolderPath;
    }

    public String getFolderorFileName() {
        return mFolderorFileName;
    }

    public  String getGroupId() {
        return mGroupId;
    }

    /**
     * Returns the value given to setTimestamp, or 0 when it was never set.
     */
    public long getModifiedAfter() {
        return  mModifiedAfter;
    }

    public boolean isContentDeleted() {
        return mDeleted;
    }

    public int getRevision() {
        return  mRevision;
    }

    public static class Builder {

        private String TAG = "ContentInfoRequest." + Builder.class.getSimpleName();

        private String mFolderPath;
        /**
         * Numeric and boolean fields default to 0 and false, so an unset count, revision or
         * timestamp reaches the request as 0 rather than as a missing value.
         */
        private int mContentCount;
        private String mStartFileName;
        private boolean mDeleted;
        private int mRevision;
        private long mModifiedAfter;
        private String mFolderorFileName;
        private String mGroupId;

        public Builder setFolderPath(String folderPath) {
            this.mFolderPath = folderPath;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.mGroupId = groupId;
            return this;
        }

        public Builder setFolderOrFileName(String folderorfilename) {
            this.mFolderorFileName = folderorfilename;
            return this;
        }

        public Builder setStartFileName(String startfilename) {
            this.mStartFileName = startfilename;
            return this;
        }


        public Builder setContentCount(int count) {
            this.mContentCount = count;
            return this;
        }

        public Builder setContentDeletedStatus(boolean deleted) {
            this.mDeleted = deleted;
            return this;
        }

        public Builder setRevision(int revision) {

            this.mRevision = revision;
            return this;
        }

        public Builder setTimestamp(long timestamp) {

            this.mModifiedAfter = timestamp;
            return this;
        }

        /**
         * The group ID check runs first, so a null group ID throws IllegalArgumentException before
         * any other field is copied; an empty string passes because only null is tested. No other
         * field is checked, so a request with a null folder path or a zero count still builds.
         */
        public FolderInfoRequest build() throws IllegalArgumentException {
            FolderInfoRequest request = new FolderInfoRequest();
            if ( this.mGroupId != null ) {
                request.mGroupId = this.mGroupId;

            } else {
                RLog.i("contentToken or mType is not set", TAG);
                throw new IllegalArgumentException("cannon build request, contentToken is mandatory");
            }

            request.mStartFileName = this.mStartFileName;
            request.mContentCount = this.mContentCount;
            request.mDeleted = this.mDeleted;
            request.mRevision = this.mRevision;
            request.mFolderorFileName = this.mFolderorFileName;
            request.mFolderPath = this.mFolderPath;
            request.mModifiedAfter = this.mModifiedAfter;

            return request;
        }

    }
}
