package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;

import java.util.ArrayList;

/**
 * This final class CloudContentsInfoRequest provides information about the content on cloud.
 *
 */
public final class CloudContentsInfoRequest {

    /**
     * Both fields stay null until Builder.build() assigns them; build() throws rather than return
     * an instance with either one unset.
     */
    private String mGroupId = null;
    private ArrayList<String> mPathList = null;


    /**
     * This method returns the group id.
     *
     * @return groupID
     */
    public String getGroupId() {
        return mGroupId;
    }

    /**
     * This method returns the list containing the content path in the cloud.
     *
     * @return GetPathList.
     */
    public ArrayList<String> getPathList() {
        return mPathList;
    }

    /**
     * This class builds an object of CloudContentsInfoRequest.
     *
     * @see CloudContentsInfoRequest
     */
    public static class Builder {

        private String TAG = CloudContentsInfoRequest.class.getSimpleName() + "." + Builder.class.getSimpleName();
        private String mGroupId = null;
        private ArrayList<String> mPathList = null;

        /**
         * This method sets groupdId.
         *
         * @param groupId the group ID
         * @return This Builder object to allows chaining of call to builder methods.
         * @see CloudContentsInfoRequest#getGroupId()
         */
        public Builder setGroupId(String groupId) {
            this.mGroupId = groupId;
            return this;
        }

        /**
         * This method sets the list containing the content path to be retrieved.
         *
         * @param GetPathList list to be set.
         * @return This Builder object to allows chaining of call to builder methods.
         * @see CloudContentsInfoRequest#getPathList()
         */
        public Builder setPathList(ArrayList<String> GetPathList) {
            this.mPathList = GetPathList;
            return this;
        }


        /**
         * This method builds a CloudContentsInfoRequest object.
         *
         * @return CloudContentsInfoRequest object.
         * @throws IllegalArgumentException If one of the mandatory field does not set by all the following methods
         * @see Builder#setGroupId(String)
         * @see Builder#setPathList(ArrayList)
         */
        public CloudContentsInfoRequest build() throws IllegalArgumentException {
            // The group id is checked before the path list, so when both are missing the exception
            // names the group id.
            CloudContentsInfoRequest contentsInfoRequest = new CloudContentsInfoRequest();

            // TextUtils.isEmpty rejects both null and "", so a group id needs at least one
            // character.
            if (!TextUtils.isEmpty(mGroupId)) {
                contentsInfoRequest.mGroupId = mGroupId;
                RLog.i("groupId is " + mGroupId, TAG);

            } else {
                throw new IllegalArgumentException("cannot build request, one of mGroupId does not null or empty");
            }
            // An empty list is rejected as well as null; the request must name at least one path.
            if (mPathList != null && mPathList.size() > 0) {
                // The list is stored by reference, so later changes to the list passed to
                // setPathList show up in this request.
                contentsInfoRequest.mPathList = mPathList;
                RLog.i("contentsList size is " + mPathList.size(), TAG);
            } else {
                throw new IllegalArgumentException("cannot build request, contentsList at least one more or not null.");
            }

            return contentsInfoRequest;
        }

    }

}
