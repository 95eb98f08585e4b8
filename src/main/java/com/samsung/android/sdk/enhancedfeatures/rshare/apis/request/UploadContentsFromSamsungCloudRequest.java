package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import android.os.Bundle;

import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;

import java.util.ArrayList;

/**
 * It contains server side parameters to upload the contents from cloud.
 */
public final class UploadContentsFromSamsungCloudRequest {

    private ArrayList<CloudContent> mCloudContentList;
    /**
     * An int token here, and 0 when not set.
     */
    private int mRequestToken = 0;
    private Bundle mUserData;
    private String mUploadDirectory;

    public int getRequestToken() {
        return mRequestToken;
    }

    public Bundle getUserData() {
        return mUserData;
    }

    public String getUploadDirectory() {
        return mUploadDirectory;
    }

    public ArrayList<CloudContent> getCloudContentList() {
        return mCloudContentList;
    }

    /**
     * UploadContentsFromSamsungCloudRequest.Builder class helps to create UploadContentsFromSamsungCloudRequest.
     * build method of this class will create the actual UploadContentsFromSamsungCloudRequest object
     */
    public static class Builder {
        private final String TAG = "UploadContentsFromSamsungCloudRequest.Builder";

        private ArrayList<CloudContent> mCloudContentList;
        private int mRequestToken = 0;
        private Bundle mUserData;
        private String mUploadDirectory;

        /**
         * It will add cloud content with an empty title to the current request
         *
         * @param cloudInfo
         *            CloudInfo value
         * @return Builder
         */
        public Builder addCloudContent(CloudInfo cloudInfo) {
            // Delegates with an empty title.
            return addCloudContent(cloudInfo, "");
        }

        /**
         * It will add Cloud content to CloudContentList which is to be shared.
         * Null or empty cloudInfo is skipped.
         *
         * @param cloudInfo
         *            CloudInfo value
         * @param title
         *            String value
         *
         * @return Builder
         */
        public Builder addCloudContent(CloudInfo cloudInfo, String title) {

            // Items that are null, or for which cloudInfo.isEmpty() is true, are logged as a
            // warning and dropped, not thrown.
            if (cloudInfo == null || cloudInfo.isEmpty()) {
                RLog.w("cloudInfo item is null or empty", TAG);
            } else {
                // The list is created only together with its first accepted item. If every item is
                // dropped, it stays null and build() throws.
                if (mCloudContentList == null) {
                    mCloudContentList = new ArrayList<CloudContent>();
                }

                mCloudContentList.add(new CloudContent(cloudInfo, title));
            }

            return this;
        }

        public Builder setUserData(Bundle userData) {
            mUserData = userData;
            return this;
        }

        public Builder setRequestToken(int requestToken) {
            mRequestToken = requestToken;
            return this;
        }

        public Builder setUploadDirectory(String uploadDir) {
            mUploadDirectory = uploadDir;
            return this;
        }

        /**
         * Validates the built request and throw exceptions if something wrong
         * or mandatory value is not set
         *
         * @return UploadContentsFromSamsungCloudRequest object
         * @throws IllegalArgumentException
         *             Error: "cannon build request, cloudContents is null or
         *             empty" Reason: no cloud content was added.
         */
        public UploadContentsFromSamsungCloudRequest build() throws IllegalArgumentException {
            UploadContentsFromSamsungCloudRequest request = new
                            UploadContentsFromSamsungCloudRequest();

            // A null check is enough here, because a non-null list always holds at least one item.
            if (mCloudContentList == null) {
                throw new IllegalArgumentException(
                        "cannon build request, cloudContents is null or empty");
            }

            // The list is handed over by reference. Later addCloudContent calls on this builder
            // append to the built request's list.
            request.mCloudContentList = mCloudContentList;
            RLog.i("mCloudContents count is "
                        + request.mCloudContentList.size(), TAG);
            request.mRequestToken = mRequestToken;
            request.mUserData = mUserData;
            request.mUploadDirectory = mUploadDirectory;
            return request;
        }
    }
}
