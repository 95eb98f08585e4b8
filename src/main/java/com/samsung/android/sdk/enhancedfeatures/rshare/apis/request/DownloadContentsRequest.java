/*
 * Describes a download of one or more items: the items, a local download path, folder and group
 * identifiers, a thumbnail string, a request token, an overwrite flag and a Bundle of caller data.
 * A Builder collects these through chained setters, and build() copies them into a new request,
 * creating the download directory first if it is missing. The item getters turn the single list of
 * DownloadItem objects into parallel lists of URLs, names, sizes and server paths in the same
 * order, so index i in each list refers to the same item.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;

public class DownloadContentsRequest {
    private boolean wifiDontCare;
    private ArrayList<DownloadItem> mContents;
    private String mFolderToken;
    private String mDownloadPath;
    private boolean isWifOnly = false;
    private String mGroupId;
    private String mThumb;
    private long requestToken;
    private boolean mOverwrite;
    private Bundle userData;

    public boolean isWifiDontCareEnabled() {
        return wifiDontCare;
    }

    public boolean isWifiOnlyEnabled() {
        return isWifOnly;
    }

    public String getFolderToken() {
        return mFolderToken;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getThumb() {
        return mThumb;
    }

    public String getDownloadPath() {
        return mDownloadPath;
    }

    /**
     * Returns null, not an empty list, when the request holds no items, because the list is
     * created only on the first loop pass; build() ensures mContents itself is non-null, so the
     * loop does not throw. The other three list getters follow the same rule.
     */
    public ArrayList<String> getContentUrls() {
        ArrayList<String> urls = null;
        for (DownloadItem aContent : mContents) {
            if (urls == null) {
                urls = new ArrayList<String>();
            }
            urls.add(aContent.getOriginalUrl());
        }
        return urls;
    }

    public ArrayList<String> getFileNames() {
        ArrayList<String> retFileNames = null;
        for (DownloadItem aContent : mContents) {
            if (retFileNames == null) {
                retFileNames = new ArrayList<String>();
            }
            retFileNames.add(aContent.getFileName());
        }
        return retFileNames;
    }

    public ArrayList<Long> getFileSizes() {
        ArrayList<Long> retFileSizes = null;
        for (DownloadItem aContent : mContents) {
            if (retFileSizes == null) {
                retFileSizes = new ArrayList<Long>();
            }
            retFileSizes.add(aContent.getFileSize());
        }
        return retFileSizes;
    }

    public ArrayList<String> getFilePathOnServer() {
        ArrayList<String> retFilePaths = null;
        for (DownloadItem aContent : mContents) {
            if (retFilePaths == null) {
                retFilePaths = new ArrayList<String>();
            }
            retFilePaths.add(aContent.getPath());
        }
        return retFilePaths;
    }

    public long getRequestToken() {
        return requestToken;
    }

    public boolean getOverwrite() {
        return mOverwrite;
    }

    public Bundle getUserData() {
        return userData;
    }

    public static class Builder {
        private String TAG = "DownloadRequest." + Builder.class.getSimpleName();
        private ArrayList<DownloadItem> mContents;
        private String mFolderToken;
        private String mDownloadPath;
        private boolean isWifOnly = false;
        private String mGroupId;
        private String mThumb;
        /**
         * Defaults to -1 when setRequestToken is never called, and build() passes that value
         * through unchanged.
         */
        private long requestToken = -1;
        private boolean wifiDontCare;
        private boolean mOverwrite = false;
        private Bundle userData;

        public Builder setFolderToken(String folderToken) {
            this.mFolderToken = folderToken;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            this.mDownloadPath = downloadPath;
            return this;
        }

        public Builder setOverwrite(boolean value) {
            this.mOverwrite = value;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.mGroupId = groupId;
            return this;
        }

        public Builder setThumb(String thumb) {
            this.mThumb = thumb;
            return this;
        }

        /**
         * The item list is created on the first add; addContent and addContents append to the same
         * list, so items accumulate in call order and duplicates are kept.
         */
        public Builder addContent(DownloadItem content) {
            if (this.mContents == null) {
                this.mContents = new ArrayList<DownloadItem>();
            }
            this.mContents.add(content);
            return this;
        }

        public Builder addContents(ArrayList<DownloadItem> contents) {
            if (this.mContents == null) {
                this.mContents = new ArrayList<DownloadItem>();
            }
            this.mContents.addAll(contents);
            return this;
        }

        public Builder setRequestToken(long token) {
            this.requestToken = token;
            return this;
        }

        public Builder setUserData(Bundle userData) {
            this.userData = userData;
            return this;
        }


        /**
         * The builder's own item list is handed to the request by reference, so items added after
         * build() also show up in that request. When no item was added, an empty list is stored
         * instead of null.
         */
        public DownloadContentsRequest build() throws IllegalArgumentException {
            DownloadContentsRequest request = new DownloadContentsRequest();
            request.mContents = this.mContents != null ? this.mContents : new ArrayList<DownloadItem>();
            request.mFolderToken = this.mFolderToken;
            request.mGroupId = this.mGroupId;
            request.mFolderToken =this.mFolderToken;
            request.isWifOnly = this.isWifOnly;
            request.wifiDontCare = this.wifiDontCare;
            request.mThumb = this.mThumb;
            request.requestToken = this.requestToken;
            request.userData = this.userData;
            request.mOverwrite = this.mOverwrite;


            // A null download path stays null with no check. Otherwise an existing path is
            // accepted as is, and a missing one is created with mkdirs, including any missing
            // parents; if creation fails, IllegalArgumentException is thrown. The directory is
            // created by build() itself, so it exists even if the request is never sent.
            if (this.mDownloadPath != null) {
                File downloadPath = new File(this.mDownloadPath);
                if (downloadPath.exists()) {
                    request.mDownloadPath = this.mDownloadPath;
                } else {
                    if (downloadPath.mkdirs()) {
                        request.mDownloadPath = this.mDownloadPath;
                    } else {
                        throw new IllegalArgumentException("Download path is invalid");
                    }
                }
            }
            return request;
        }
    }
}
