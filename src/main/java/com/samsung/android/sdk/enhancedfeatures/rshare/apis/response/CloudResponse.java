/*
 * Holds one cloud file or folder entry, with its metadata and an inherited SsfResult status, so
 * callers read the outcome and the data from a single object. toCasting fills it from a
 * ListDirectoryResponse by copying the entry fields and the result and HTTP error fields. It then
 * walks the source's children recursively to build a matching tree of CloudResponse objects.
 * Allowed extensions, server code and message, public token, auth code and public URL are not
 * filled by toCasting; they change only through their setters.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.response;

import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.file.io.ListDirectoryResponse;

import java.util.Arrays;

public class CloudResponse extends SsfResult {

    private String mOid;
    private String mPath;
    private String mRevision;
    /**
     * Boxed fields such as this one stay null until set, so an unset value can be told apart from
     * zero.
     */
    private Long mTimestamp;
    private Long mUserExpiryTime;
    private Long mExpiredTime;
    private String mType;
    private String mNext;
    private String mTag;
    private Boolean mDeleted;
    private Long mSize;
    /**
     * Null on a fresh object, and toCasting leaves it null when the source has no children or an
     * empty children array.
     */
    private CloudResponse[] mChildren;
    private String[] mAllowedExtensions;
    /**
     * A primitive, so it reads 0 when never set, unlike the boxed fields above.
     */
    private long mServerCode;
    private String mServerMsg;
    private String mPublicToken;
    private String mAuthCode;
    private boolean mLock;
    private String mPublicUrl;

    public CloudResponse() {

    }

    public String getServerMsg() {
        return mServerMsg;
    }

    public void setServerMsg(String serverMsg) {
        this.mServerMsg = serverMsg;
    }

    public long getServerCode() {
        return mServerCode;
    }

    public void setServerCode(long serverCode) {
        this.mServerCode = serverCode;
    }

    public String[] getAllowedExtensions() {
        return mAllowedExtensions;
    }

    public void setAllowedExtensions(String[] allowedExtensions) {
        this.mAllowedExtensions = allowedExtensions;
    }

    public String getOid() {
        return mOid;
    }

    public void setOid(String oid) {
        this.mOid = oid;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public String getRevision() {
        return mRevision;
    }

    public String getPublicUrl() {
        return mPublicUrl;
    }

    public void setPublicUrl(final String publicUrl) {
        this.mPublicUrl = publicUrl;
    }

    public void setRevision(String revision) {
        this.mRevision = revision;
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.mTimestamp = timestamp;
    }

    public Long getUserExpiryTime() {
        return mUserExpiryTime;
    }

    public void setUserExpiryTime(Long userExpiryTime) {
        this.mUserExpiryTime = userExpiryTime;
    }

    public Long getExpiredTime() {
        return mExpiredTime;
    }

    public void setExpiredTime(Long expiredTime) {
        this.mExpiredTime = expiredTime;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getAuthCode() {
        return mAuthCode;
    }

    public void setAuthCode(String authCode) {
        this.mAuthCode = authCode;
    }

    public String getPublicToken() {
        return mPublicToken;
    }

    public void setPublicToken(String publicToken) {
        this.mPublicToken = publicToken;
    }

    public String getNext() {
        return mNext;
    }

    public void setNext(String next) {
        this.mNext = next;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        this.mTag = tag;
    }

    /**
     * Returns the boxed value as stored, so it can return null when no deleted state was set.
     */
    public Boolean isFileDeleted() {
        return mDeleted;
    }

    public void setDeleted(Boolean deleted) {
        this.mDeleted = deleted;
    }

    public Long getSize() {
        return mSize;
    }

    public void setSize(Long size) {
        this.mSize = size;
    }

    public CloudResponse[] getChildren() {
        return mChildren;
    }

    public void setChildren(CloudResponse[] children) {
        this.mChildren = children;
    }

    public boolean isLock() {
        return mLock;
    }

    public void setLock(boolean isLock) {
        this.mLock = isLock;
    }

    /**
     * Overwrites every field it copies with the source's value, including nulls. Fields it does
     * not copy keep whatever was set before the call.
     */
    public void toCasting(ListDirectoryResponse response) {
        this.mOid = response.oid;
        this.mPath = response.path;
        this.mRevision = response.revision;
        this.mTimestamp = response.timestamp;
        this.mUserExpiryTime = response.user_expiry_time;
        this.mExpiredTime = response.expired_time;
        this.mType = response.type;
        this.mNext = response.next;
        this.mTag = response.tag;
        this.mDeleted = response.deleted;
        this.mSize = response.size;
        this.mLock = response.lock;
        // The inherited result and HTTP fields are copied as well, so a caller can check the
        // listing's status on this object instead of on the raw response.
        this.resultCode = response.resultCode;
        this.serverErrorCode = response.serverErrorCode;
        this.serverErrorMsg = response.serverErrorMsg;
        this.httpStatusCode = response.httpStatusCode;
        this.httpErrorMsg = response.httpErrorMsg;
        this.httpReqTdkId = response.httpReqTdkId;
        // With null children, mChildren keeps its earlier value, which is null on a newly built
        // object.
        if (response.children != null) {
            for (int i = 0; i < response.children.length; i++) {
                // The array is allocated inside the loop on the first pass. A zero-length source
                // array therefore never allocates one, and mChildren stays as it was.
                if (i == 0) {
                    this.mChildren = new CloudResponse[response.children.length];
                }
                this.mChildren[i] = new CloudResponse();
                // Each child converts the same way, so nested listings keep their depth. For
                // example, a folder with 3 children, one of which has 2 children, yields an array
                // of 3 where that one child holds an array of 2.
                this.mChildren[i].toCasting(response.children[i]);
            }
        }
    }

    @Override
    public String toString() {
        // Arrays.toString calls toString on each child, so the output nests the whole child tree.
        return "CloudResponse{" +
                "mOid='" + mOid + '\'' +
                ", mPath='" + mPath + '\'' +
                ", mRevision='" + mRevision + '\'' +
                ", mTimestamp=" + mTimestamp +
                ", mUserExpiryTime=" + mUserExpiryTime +
                ", mExpiredTime=" + mExpiredTime +
                ", mType='" + mType + '\'' +
                ", mNext='" + mNext + '\'' +
                ", mTag='" + mTag + '\'' +
                ", mDeleted=" + mDeleted +
                ", mSize=" + mSize +
                ", mChildren=" + Arrays.toString(mChildren) +
                ", mAllowedExtensions=" + Arrays.toString(mAllowedExtensions) +
                ", mServerCode=" + mServerCode +
                ", mServerMsg='" + mServerMsg + '\'' +
                ", mPublicToken='" + mPublicToken + '\'' +
                ", mAuthCode='" + mAuthCode + '\'' +
                ", mLock=" + mLock +
                ", mPublicUrl='" + mPublicUrl + '\'' +
                '}';
    }
}
