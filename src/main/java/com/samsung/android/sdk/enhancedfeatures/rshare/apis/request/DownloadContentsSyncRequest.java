/*
 * Carries a download path, group ID, file name and server path for a single-file download, filled
 * through a Builder whose build() copies the four strings.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

public class DownloadContentsSyncRequest {
    private String mDownloadPath;
    private String mGroupId;
    private String mFileName;
    private String mServerPath;

    public String getGroupId() {
        return mGroupId;
    }

    public String getDownloadPath() {
        return mDownloadPath;
    }

    public String getServerPath() {
        return mServerPath;
    }

    public String getFileName() {
        return mFileName;
    }

    /**
     * Each setter returns the same Builder so calls can be chained, and calling a setter again
     * replaces the earlier value.
     */
    public static class Builder {
        private String TAG = "DownloadRequest." + Builder.class.getSimpleName();

        private String mDownloadPath;
        private String mGroupId;
        private String mFileName;
        private String mServerPath;

        public Builder setDownloadPath(String downloadPath) {
            this.mDownloadPath = downloadPath;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.mGroupId = groupId;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.mFileName = fileName;
            return this;
        }

        public Builder setServerPath(String serverPath) {
            this.mServerPath = serverPath;
            return this;
        }

        /**
         * Nothing is required here: any field left unset, or set to null, stays null in the
         * request, and build() never throws despite its declared IllegalArgumentException.
         */
        public DownloadContentsSyncRequest build() throws IllegalArgumentException {
            DownloadContentsSyncRequest request = new DownloadContentsSyncRequest();

            request.mDownloadPath = this.mDownloadPath;
            request.mGroupId = this.mGroupId;
            request.mFileName = this.mFileName;
            request.mServerPath = this.mServerPath;
            return request;
        }
    }
}
