/*
 * Describes a lock on a file inside a group: folder path, file name, lock key, group ID and a
 * request token. A Builder collects these, and build() insists on a group ID while copying the
 * rest unchecked.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.CloudListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;

public class LockObjectRequest {
    private  String folderPath ;
    private  String fileName ;
    private  String lockKey ;
    private  int rcode ;
    private  String rmsg ;
    private  String groupId ;

    private long requestToken ;

    public String getfolderPath() {
        return  folderPath;
    }

    public String getfileName() {
        return  fileName;
    }

    /**
     * Returns the key from setLockKey, or null if none was set.
     */
    public String getlockKey() {
        return  lockKey;
    }

    public int getrcode() {
        return  rcode;
    }

    public  long getRequestToken() {
        return  requestToken;
    }

    public String getGroupId() {
        return groupId;
    }
    public static class Builder {
        private String TAG = "TouchObjectRequest." + Builder.class.getSimpleName();
        private String mFolderPath;
        private String mFileName;
        private  String groupId ;
        /**
         * Stays -1 unless setRequestToken is called. That setter returns void, so it cannot sit in
         * a setter chain and must be called as a separate statement on the builder before build().
         */
        private long requestToken= -1;
        private CloudListener  mLockObjectListener;
        private String mLockKey;


        /**
         * Setters only store values; calling one twice keeps the last value.
         */
        public Builder setFolderPath(String folderPath) {
            this.mFolderPath = folderPath;
            return this;
        }
        public Builder setGroupId(String groupid) {
            this.groupId = groupid;
            return this;
        }
        public Builder setListener(CloudListener listener) {
            this.mLockObjectListener = listener;
            return this;
        }
        public Builder setFileName(String fileName) {
            this.mFileName = fileName;
            return this;
        }
        public Builder setLockKey(String lockKey) {
            this.mLockKey = lockKey;
            return this;
        }

        public void setRequestToken(long requestToken) {
            this.requestToken = requestToken;
        }
        /**
         * A null group ID throws IllegalArgumentException after logging; an empty string is
         * accepted. Folder path, file name and lock key may each be null in the built request.
         */
        public LockObjectRequest build() throws IllegalArgumentException {
            LockObjectRequest request = new LockObjectRequest();
            if (this.groupId == null) {
                RLog.i("groupid is null", TAG);
                throw new IllegalArgumentException("groupid is null");

            }

            request.folderPath = this.mFolderPath;
            request.fileName = this.mFileName;
            request.lockKey = this.mLockKey;
            request.requestToken = this.requestToken;
            request.groupId = this.groupId;
            return request;
        }
    }
}
