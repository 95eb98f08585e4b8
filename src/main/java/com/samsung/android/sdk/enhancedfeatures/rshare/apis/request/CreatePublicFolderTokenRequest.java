/*
 * Collects what is needed to share content with a group: content URIs, recipient phone numbers, a
 * share token, push and upload options, user data and a target directory. The Builder gathers
 * these through setters and add methods, which drop null items and skip duplicates using the
 * nested types' equals. build() requires a group id, fills defaults for the GCM type and app name,
 * and hands the values to the request's getters. getContentsToAdd and getRecipients derive fresh
 * lists from the stored content and contact entries.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.sdk.enhancedfeatures.rshare.internal.util.RLog;

import java.util.ArrayList;
import java.util.List;

public final class CreatePublicFolderTokenRequest {
    /**
     * Update types tagged on each content or contact entry; ContentInfo.equals uses this value to
     * choose which field to compare.
     */
    public static final int REQUEST_TYPE_NEW = 0;
    public static final int REQUEST_TYPE_DELETE = 1;
    public static final int REQUEST_TYPE_UPDATE = 2;

    private boolean notifyRecipients = true;
    private String mShareToken;
    private PushType mPushType;
    private GcmType mGcmType;
    private MuploadType muploadType;
    private Bundle mUserData;
    private String mGroupID;
    private ArrayList<ContentInfo> mContents;
    private ArrayList<ContactInfo> mContacts;
    /**
     * This default is kept unless the Builder received a non-null app name.
     */
    private String mAppName = "remoteshare";
    private String description;
    private String mDirName;
    private long requestToken;
    private String mLockKey;
    /**
     * The Builder does not set this field; only setUseTransaction changes it, after build().
     */
    private boolean useTransaction = false;

    public boolean isUseTransactionEnabled() {
        return useTransaction;
    }
    public void setUseTransaction(boolean useTransaction) {
        this.useTransaction = useTransaction;
    }

    /**
     * One content entry. Entries created by addContents and addContent always carry
     * REQUEST_TYPE_NEW and a content URI.
     */
    public static class ContentInfo {
        public int updateType;
        public String contentTag;
        public Uri contentUri;
        public String remoteUri;

        /**
         * Two entries are equal when their update types match and the field that type uses
         * matches: the content URI for NEW and UPDATE, the remote URI for DELETE. Any other type
         * compares unequal. The tag is ignored, so addContent(u, "a") followed by addContent(u,
         * "b") keeps only the first entry, tagged "a".
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ContentInfo) {
                ContentInfo tmp = (ContentInfo) obj;
                if ((updateType == tmp.updateType) && ((updateType == REQUEST_TYPE_NEW && tmp.contentUri != null
                        && contentUri.equals(tmp.contentUri)) || (updateType == REQUEST_TYPE_DELETE
                        && tmp.remoteUri != null && remoteUri.equals(tmp.remoteUri)) || (updateType == REQUEST_TYPE_UPDATE
                        && tmp.contentUri != null && contentUri.equals(tmp.contentUri)))) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }

    /**
     * One recipient entry; addRecipients fills only the phone number and sets type NEW.
     */
    private static class ContactInfo {
        public int updateType;
        public Uri contactUri;
        public String phoneNumber;

        /**
         * Equal when update types match and either the contact URIs or the phone numbers match.
         * For entries made by addRecipients, this comes down to comparing phone numbers.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ContactInfo) {
                ContactInfo tmp = (ContactInfo) obj;
                if (updateType == tmp.updateType && ((tmp.contactUri != null && contactUri.equals(tmp.contactUri))
                        || (tmp.phoneNumber != null && phoneNumber.equals(tmp.phoneNumber)))) {
                    return true;
                }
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

    public enum MuploadType {
        /**
         * getPriority yields the lower-case string carried by each constant, such as "plural" for
         * PLURAL.
         */
        SINGLE("singular"), PLURAL("plural");

        private String priority;

        MuploadType(String priority) {
            this.priority = priority;
        }

        public String getPriority() {
            return priority;
        }

        public MuploadType getMuploadType() {
            return MuploadType.this;
        }
    }

    /**
     * Returns null when no content list was ever created, and otherwise a new list holding only
     * entries of type NEW. An addContents call with an empty array still creates the list, so this
     * returns an empty list rather than null.
     */
    public List<ContentInfo> getContentsToAdd() {
        ArrayList<ContentInfo> toAdd = null;
        if (mContents != null) {
            toAdd = new ArrayList<>();
            for (ContentInfo item : mContents) {
                if (item.updateType == REQUEST_TYPE_NEW) {
                    toAdd.add(item);
                }
            }
        }
        return toAdd;
    }

    /**
     * Returns the phone numbers added through Builder.addRecipients in insertion order, or null when
     * addRecipients was never given a list.
     */
    public ArrayList<String> getRecipients() {
        ArrayList<String> numbers = null;
        if (mContacts != null) {
            numbers = new ArrayList<>();
            for (ContactInfo item : mContacts) {
                numbers.add(item.getPhoneNumber());
            }
        }
        return numbers;
    }

    public String getUploadDirectory() {
        return mDirName;
    }

    public Bundle getData() {
        return mUserData;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getDescription() {
        return description;
    }

    public boolean isNotifyRecipientsEnabled() {
        return notifyRecipients;
    }

    public String getShareToken() {
        return mShareToken;
    }

    public String getGroupID() {
        return mGroupID;
    }

    public ArrayList<ContentInfo> getContents() {
        return mContents;
    }

    public PushType getPushType() {
        return mPushType;
    }

    public GcmType getGCMType() {
        return mGcmType;
    }

    public MuploadType getMuploadType() {
        return muploadType;
    }

    public long getRequestToken() {
        return requestToken;
    }

    public String getLockKey() {
        return mLockKey;
    }

    public static class Builder {
        private String TAG = "SharingRequest." + Builder.class.getSimpleName();

        // Boolean
        private boolean isWifOnly;
        private boolean wifiDontCare;
        private boolean notifyRecipients;

        private String mDirName;
        private String mContentsTag;

        // Bundle
        private Bundle mUserData;

        // String
        private String mGroupID;
        private String mShareToken;
        private String mAppName;
        private String mDescription;
        private String mLockKey;

        // ArrayList
        private ArrayList<ContentInfo> mContents;
        private ArrayList<ContactInfo> mContacts;

        // Enum
        private PushType mPushType;
        private GcmType mGcmType;
        private MuploadType muploadType;

        // long
        private long requestToken;

        /**
         * These defaults carry over through build(): recipients are notified and the request token
         * is -1.
         */
        public Builder() {
            isWifOnly = false;
            wifiDontCare = false;
            notifyRecipients = true;
            requestToken = -1;
            mContentsTag = null;
        }


        public Builder setUploadDirectory(String dirName) {
            mDirName = dirName;
            return this;
        }

        public Builder setContentsTag(String contentsTag){
            this.mContentsTag = contentsTag;
            return this;
        }

        public Builder setData(Bundle mData) {
            mUserData = mData;
            return this;
        }

        public Builder setDescription(String msg) {
            mDescription = msg;
            return this;
        }

        public Builder setPushType(PushType type) {
            mPushType = type;
            return this;
        }

        public Builder setGcmType(GcmType type) {
            mGcmType = type;
            return this;
        }

        public Builder setMuploadType(MuploadType type) {
            muploadType = type;
            return this;
        }

        public Builder setSharingAppName(String appName) {
            mAppName = appName;
            return this;
        }

        /**
         * Rejects null and the empty string; when it throws, any earlier token stays in place.
         */
        public Builder setShareToken(String token) throws IllegalArgumentException {
            if (token != null && !token.equals("")) {
                mShareToken = token;
            } else {
                throw new IllegalArgumentException("share token invalid");
            }
            return this;
        }

        /**
         * Sets whether recipients are notified; the value is true when this is never called.
         */
        public Builder basetNotifyRecipients(boolean status) {
            notifyRecipients = status;
            return this;
        }

        /**
         * Appends each non-null number as a NEW contact unless an equal one is already held, and a
         * null list only logs. For example, ["111", null, "111", "222"] adds two contacts, and a
         * later call with ["222"] adds none. The duplicate check scans the whole list, so each add
         * costs time linear in its size.
         */
        public Builder addRecipients(ArrayList<String> numbers) {
            if (numbers != null) {
                if (mContacts == null) {
                    mContacts = new ArrayList<>();
                }
                for (String item : numbers) {
                    if (item != null) {
                        ContactInfo contact = new ContactInfo();
                        contact.phoneNumber = item;
                        contact.updateType = REQUEST_TYPE_NEW;
                        if (!mContacts.contains(contact)) {
                            mContacts.add(contact);
                        } else {
                            RLog.i("contact already added to addition", TAG);
                        }
                    }
                }
                RLog.i("added recipients phone number, new size " + mContacts.size(), TAG);
            } else {
                RLog.i("phone Numbers are null", TAG);
            }
            return this;
        }

        public Builder addGroupId(String groupId) {
            mGroupID = groupId;
            return this;
        }

        /**
         * Uses the same filtering as addRecipients but for content URIs, and the entries get no
         * tag. For example, {a, null, a} adds one entry. A non-null array always creates the list,
         * even when every element is null.
         */
        public Builder addContents(Uri[] contents) {
            if (contents != null) {
                if (mContents == null) {
                    mContents = new ArrayList<>();
                }
                for (Uri item : contents) {
                    if (item != null) {
                        ContentInfo content = new ContentInfo();
                        content.contentUri = item;
                        content.updateType = REQUEST_TYPE_NEW;
                        if (!mContents.contains(content)) {
                            mContents.add(content);
                        } else {
                            RLog.i("content already added", TAG);
                        }
                    }
                }
                RLog.i("added contents for upload, new size " + mContents.size(), TAG);
            } else {
                RLog.i("supplied uris is null", TAG);
            }
            return this;
        }

        /**
         * Returns void, unlike the two-argument form it delegates to, so it cannot be chained.
         */
        public void addContent(Uri uri) {
            addContent(uri, null);
        }

        /**
         * Adds one tagged NEW entry. A URI already held is skipped whatever its tag, because
         * equals ignores the tag.
         */
        public Builder addContent(Uri uri, String contentTag) {
            if (uri != null) {
                if (mContents == null) {
                    mContents = new ArrayList<>();
                }
                ContentInfo content = new ContentInfo();
                content.contentUri = uri;
                content.updateType = REQUEST_TYPE_NEW;
                content.contentTag = contentTag;
                if (!mContents.contains(content)) {
                    mContents.add(content);
                    RLog.i("added content for upload, new size " + mContents.size(), TAG);
                } else {
                    RLog.i("content already added", TAG);
                }
            } else {
                RLog.i("supplied uri is null", TAG);
            }
            return this;
        }

        public Builder setRequestToken(long token) {
            requestToken = token;
            return this;
        }

        /**
         * Returns void, so it cannot be chained.
         */
        public void setLockKey(String mLockKey) {
            this.mLockKey = mLockKey;
        }

        /**
         * The group id is the only mandatory value; the share token, push and upload types and
         * directory may stay null.
         */
        public CreatePublicFolderTokenRequest build() throws IllegalArgumentException {
            if (mGroupID == null) {
                RLog.i("mGroupID is null", TAG);
                throw new IllegalArgumentException("cannot build request,mGroupID is null");
            }
            CreatePublicFolderTokenRequest sr = new CreatePublicFolderTokenRequest();
            // The content and recipient lists are passed on by reference, so adding to the builder
            // after build() also changes this request.
            sr.mContents = mContents;
            sr.mContacts = mContacts;
            sr.notifyRecipients = notifyRecipients;
            sr.mShareToken = mShareToken;
            sr.mPushType = mPushType;
            sr.muploadType = muploadType;
            // A missing GCM type becomes GcmType.NORMAL, so getGCMType() never returns null on a
            // built request.
            if (mGcmType == null) {
                sr.mGcmType = GcmType.NORMAL;
            } else {
                sr.mGcmType = mGcmType;
            }
            sr.mUserData = mUserData;
            sr.mGroupID = mGroupID;
            sr.requestToken = requestToken;
            sr.mLockKey = mLockKey;
            // Only a non-null app name replaces the "remoteshare" default.
            if (mAppName != null) {
                RLog.i("user has set app value", TAG);
                sr.mAppName = mAppName;
            }
            sr.mDirName = mDirName;
            sr.description = mDescription;
            RLog.i("request has been built", TAG);
            return sr;
        }

    }

}
