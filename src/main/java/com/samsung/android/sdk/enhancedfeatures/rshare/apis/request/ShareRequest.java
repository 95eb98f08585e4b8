package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import android.net.Uri;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data.ContentItem;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data.ShareItem;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;

import java.util.ArrayList;

/**
 * ShareRequest class is used for requesting to upload and share contents with contacts or group.
 * build method of builder will create actual ShareRequest object.
 *
 */
public class ShareRequest {
    /**
     * Passed as the second RecipientInfo argument for every number added through
     * addRecipients(String[]).
     */
    private static final int DEFAULT_MOBILE_DEVICE = 0;
    public static final int REQUEST_TYPE_NEW = 0;
    protected long mShareId;
    protected int mContentCount;
    protected int mMediaSize;
    protected String mDirName;
    protected String mDescription;
    /**
     * Default app name. build() copies the builder's value over it only when that value is
     * non-null.
     */
    protected String mAppName = "remoteshare";
    protected String mGroupID;
    protected ArrayList<ShareItem> mShareItems;
    protected ArrayList<ContentItem> mContentItems;
    protected String mDurationTime;
    private int mShareType;
    private ArrayList<RecipientInfo> mRecipientList;
    protected long requestToken;
    protected boolean mSilencePush = false;

    public int getShareType() {
        return mShareType;
    }

    private void setShareType(int shareType) {
        this.mShareType = shareType;
    }

    public ArrayList<RecipientInfo> getRecipientList() {
        return mRecipientList;
    }

    public String getUploadDirectory() {
        return mDirName;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getGroupID() {
        return mGroupID;
    }

    public ArrayList<ShareItem> getShareItems() {
        return mShareItems;
    }

    public ArrayList<ContentItem> getContentItems() {
        return mContentItems;
    }

    public long getRequestToken() {
        return this.requestToken;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDurationTime() {
        return mDurationTime;
    }

    public boolean isSilencePush() {
        return mSilencePush;
    }

    /**
     * This method return total media size which is to be shared
     * @return int
     */
    public int getMediaSize() {
        return mMediaSize;
    }

    /**
     * This method return total content count which is any kind of object to be shared
     * @return int
     */
    public int getContentCount() {
        return mContentCount;
    }


    /**
     * This method returns the share identifier of this request
     * @return long value
     */
    public long getShareId() {
        return mShareId;
    }

    /**
     * Recipient identity used for equality: same updateType plus either the same contact Uri or
     * the same phone number.
     */
    private static class ContactInfo {
        public int updateType;
        public Uri contactUri;
        public String phoneNumber;

        @Override
        public boolean equals(final Object object) {
            // Equal when updateType matches and either the Uri or the phone number of the other
            // entry matches this one.
            if (object instanceof ContactInfo) {
                ContactInfo temp = (ContactInfo) object;
                return updateType == temp.updateType
                                && (temp.contactUri != null && contactUri.equals(temp.contactUri) || temp.phoneNumber != null
                                                                && phoneNumber.equals(temp.phoneNumber));
            }

            return false;
        }

        @Override
        public int hashCode() {

            return super.hashCode();
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }

    /**
     * This class helps to create ShareRequest.
     */
    public static class Builder {
        private String TAG = "ShareRequest.Builder";

        private int mContentCount;
        private int mMediaSize;
        private String mDirName;
        private String mDescription;
        private String mAppName = "remoteshare";
        private String mGroupID;
        private ArrayList<ShareItem> mShareItems;
        private ArrayList<ContentItem> mContentItems;
        private long requestToken;
        private String mDurationTime = null;
        private boolean mSilencePush = false;
        private long mShareId;
        private ArrayList<RecipientInfo> mRecipientList;

        /**
         * Created once per builder and filled in place by build(), so every build() call on the
         * same builder returns this same object.
         */
        protected ShareRequest mRequest = new ShareRequest();


        /**
         * This method sets shareId for share request.
         * @param shareId long value
         * @return Builder
         */
        public Builder setShareId(long shareId) {
            this.mShareId = shareId;
            return this;
        }

        /**
         * This method sets content count for sharing request
         * @param count int value
         * @return Builder
         */
        public Builder setContentCount(int count) {
            this.mContentCount = count;
            return this;
        }

        /**
         * This method sets media size which is to be shared
         * @param mediaSize int value
         * @return Builder
         */
        public Builder setMediaSize(int mediaSize) {
            this.mMediaSize = mediaSize;
            return this;
        }

        /**
         *
         * @param dirName String
         * @return Builder
         * <pre>
         * dirName of the contents to be shared
         * </pre>
         */
        public Builder setUploadDirectory(String dirName) {
            this.mDirName = dirName;
            return this;
        }

        public Builder setSilencePush(boolean silencePush) {
            this.mSilencePush = silencePush;
            return this;
        }

        /**
         * This method adds a description related to sharing event which is to be notified
         * @param description String value
         * @return Builder

         */
        public Builder setDescription(String description) {
            this.mDescription = description;
            return this;
        }

        /**
         * This sets the application name through which he is sharing
         * @param appName String value
         * @return Builder
         */
        public Builder setSharingAppName(String appName) {
            this.mAppName = appName;
            return this;
        }

        /**
         *
         * @param phoneNumbers String Array
         * @return Builder
         * This method adds phone numbers as recipients. Empty numbers and numbers
         * already contained in the recipient list are skipped.
         */
        public  Builder addRecipients(String[] phoneNumbers) {
            // A null array is logged and ignored, and the recipient list is left as it was.
            if (phoneNumbers == null) {
                RLog.i("phone Numbers are null", TAG);
            } else {
                if (mRecipientList == null) {
                    mRecipientList = new ArrayList<RecipientInfo>();
                }
                for (String phoneNumber : phoneNumbers) {
                    // Null and empty entries are skipped silently.
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        boolean alreadyAdded = false;
                        for (RecipientInfo recipientInfo : mRecipientList) {
                            // The match is by substring, not equality. For example, "1234" counts
                            // as already added when "+11234" is in the list, and is then skipped.
                            if (recipientInfo.getPhoneNumber().contains(phoneNumber)) {
                                alreadyAdded = true;
                                break;
                            }
                        }

                        if (!alreadyAdded) {
                            mRecipientList.add(new RecipientInfo(phoneNumber, DEFAULT_MOBILE_DEVICE));
                        } else {
                            RLog.i("contact already added to addition", TAG);
                        }
                    }
                }
                RLog.i("added recipients phone number, new size " + mRecipientList.size(), TAG);
            }
            return this;
        }

        /**
         * This method saves the groupID to which sharing needs to be done
         * @param groupID String value
         * @return Builder
         */
        public Builder addGroupId(String groupID) {
            this.mGroupID = groupID;
            return this;
        }

        /**
         * This method maintain list of ShareItem
         * @param items ShareItem array list
         * @return Builder
         */
        public Builder addShareItems(ArrayList<ShareItem> items) {
            this.mShareItems = items;
            return this;
        }

        /**
         * This method maintain list of ContentItem
         * @param items ContentItem array list
         * @return Builder
         */
        public Builder addContentItems(ArrayList<ContentItem> items) {
            this.mContentItems = items;
            return this;
        }

        /**
         * This method is used by SDK developers internally to save the token
         * @param requestToken long value
         * @return Builder
         */
        public Builder setRequestToken(long requestToken) {
            this.requestToken = requestToken;
            return this;
        }

        /**
         * Stored as a decimal string, for example 3600 becomes "3600".
         */
        public Builder setDurationTime(long durationTime) {
            this.mDurationTime = Long.toString(durationTime);
            return this;
        }

        /**
         * Adds a single recipient. Unlike addRecipients, no duplicate check is made here.
         */
        public Builder addRecipient(RecipientInfo recipientInfo) {
            // Null recipients and recipients with an empty phone number are logged and dropped,
            // not thrown.
            if (recipientInfo == null) {
                RLog.e("recipientInfo is null", TAG);
            } else if (TextUtils.isEmpty(recipientInfo.getPhoneNumber())) {
                RLog.e("phone number is empty in recipientInfo object", TAG);
            } else {
                if (mRecipientList == null) {
                    mRecipientList = new ArrayList<RecipientInfo>();
                }
                mRecipientList.add(recipientInfo);
            }
            return this;
        }

        /**
         * This method validates the built request and throw exceptions if something wrong or mandatory value is not set
         * @return ShareRequest object
         * @throws IllegalArgumentException if neither groupId nor any recipient is set
         */
        public ShareRequest build() throws IllegalArgumentException {
            RLog.i("shared id is of type : " + mRequest.toString(), TAG);
            // At least one of a non-empty group id or a non-empty recipient list is required.
            // Having both is allowed here.
            if (TextUtils.isEmpty(mGroupID) && (mRecipientList == null || mRecipientList.isEmpty())) {
                throw new IllegalArgumentException("groupId or recipient value is mandatory.");
            }


            // Share type is always REQUEST_TYPE_NEW for requests built by this builder.
            mRequest.setShareType(REQUEST_TYPE_NEW);
            mRequest.mShareItems = mShareItems;
            mRequest.mContentItems = mContentItems;
            mRequest.mGroupID = mGroupID;
            mRequest.requestToken = this.requestToken;
            mRequest.mDurationTime = mDurationTime;
            mRequest.mSilencePush = mSilencePush;

            // Passing null to setSharingAppName leaves the request's default "remoteshare" in
            // place instead of clearing it.
            if (mAppName != null) {
                RLog.i("user has set app value", TAG);
                mRequest.mAppName = mAppName;
            }

            mRequest.mDirName = mDirName;
            mRequest.mDescription = mDescription;
            mRequest.mMediaSize = mMediaSize;
            mRequest.mContentCount = mContentCount;
            mRequest.mShareId = mShareId;
            // The lists are handed over by reference, not copied. Later addRecipients or
            // addRecipient calls on this builder also change the built request's list.
            mRequest.mRecipientList = mRecipientList;

            RLog.i("request has been built", TAG);
            return mRequest;
        }
    }

}
