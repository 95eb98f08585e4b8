package com.samsung.android.sdk.enhancedfeatures.rshare.apis.response;

import android.os.Bundle;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data.ShareMessagePushStatus;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data.ShareUrlItem;
import com.samsung.android.sdk.ssf.share.io.ContentsTokenDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * This class includes the results of the share operation.
 *
 */
public class ShareResponse {

    private Long mTimeStamp;
    private String mDirectory;
    /**
     * The field is a primitive, but its getter and setter use Long. The getter never returns null
     * and gives 0 when unset. The setter throws NullPointerException when passed null.
     */
    private long mRequestToken;
    private String mContentToken;
    /**
     * Same boxing rule as mRequestToken: getShareId yields 0 when unset, and setShareId(null)
     * throws.
     */
    private long mShareId;
    private String mFolderToken;
    /**
     * Separate from the folder and content token expiry times below. Only
     * initCreatePublicFolderTokenResponse and setExpiryTime write it.
     */
    private long mExpiryTime;
    private String mContentUri;
    private String mLocalPath;
    private Bundle mUserData;
    private ArrayList<ShareMessagePushStatus> mPushStatusList;
    private String mUrl;
    private String[] mContentUrls;
    private Long[] mShareIds;
    /**
     * Backs getShareType and setShareType, so the field name differs from the accessor names.
     */
    private int mReqWhat;
    private List<ContentsTokenDetail> mContentsTokenDetails;
    private String mGroupId;
    private String mFolderOrsUrl;
    private ShareUrlItem[] mUrls;
    private long mFolderTokenExpiryTime;
    private long mContentTokenExpiryTime;
    private int mContentsTotalToUpload;

    private String mShareCode;

    public ShareResponse() {
    }

    /**
     * Returns the number of contents to be added to the share.
     *
     * @return The number of contents to be added to the share
     *
     */
    public int getContentsTotalToUpload() {
        return mContentsTotalToUpload;
    }

    public void setContentsTotalToUpload(int contentsTotalToUpload) {
        this.mContentsTotalToUpload = contentsTotalToUpload;
    }

    /**
     * Returns the detailed information of the shared contents.
     *
     * @return The information about the contents
     *
     */
    public List<ContentsTokenDetail> getContentsTokenDetails() {
        return mContentsTokenDetails;
    }

    public void setContentsTokenDetails(List<ContentsTokenDetail> contentsTokenDetails) {
        this.mContentsTokenDetails = contentsTokenDetails;
    }

    /**
     * Returns the user data of the share.
     *
     * @return The user data bundle
     *
     */
    public Bundle getUserData() {
        return mUserData;
    }

    public void setUserData(Bundle userData) {
        this.mUserData = userData;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * Returns the stored array itself, not a copy. setContentUrls stores the array it is given.
     */
    public String[] getContentUrls() {
        return mContentUrls;
    }

    public void setContentUrls(String[] contentUrls) {
        this.mContentUrls = contentUrls;
    }

    /**
     * Returns the IDs of the share requests.
     *
     * @return The share request IDs
     */
    public Long[] getShareIds() {
        // Returns the stored array itself, so callers share it with this object.
        return mShareIds;
    }

    public void setShareIds(Long[] shareIds) {
        this.mShareIds = shareIds;
    }

    public ArrayList<ShareMessagePushStatus> getPushStatusList() {
        return mPushStatusList;
    }

    public void setPushStatusList(ArrayList<ShareMessagePushStatus> pushStatusList) {
        this.mPushStatusList = pushStatusList;
    }

    /**
     * Gets the type of shares.
     *
     * @return The type of shares
     *
     */
    public int getShareType() {
        return mReqWhat;
    }

    public void setShareType(int shareType) {
        this.mReqWhat = shareType;
    }

    /**
     * Gets the expiration date of the folder token.
     *
     * @return The expiry date for the folder token
     *
     */
    public long getFolderTokenExpiryTime() {
        return mFolderTokenExpiryTime;
    }

    public void setFolderTokenExpiryTime(long folderTokenExpiryTime) {
        this.mFolderTokenExpiryTime = folderTokenExpiryTime;
    }

    /**
     * Gets the expiration date of the content token.
     *
     * @return The expiry date for the content token
     *
     */
    public long getContentTokenExpiryTime() {
        return mContentTokenExpiryTime;
    }

    public void setContentTokenExpiryTime(long contentTokenExpiryTime) {
        this.mContentTokenExpiryTime = contentTokenExpiryTime;
    }

    /**
     * Gets the group ID of the share.
     *
     * @return The group ID
     *
     */
    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    /**
     * Gets the folder URL of the share.
     *
     * @return The folder URL
     *
     */
    public String getFolderOrsUrl() {
        return mFolderOrsUrl;
    }

    public void setFolderOrsUrl(String folderOrsUrl) {
        this.mFolderOrsUrl = folderOrsUrl;
    }

    /**
     * Returns the list of URL items for created shares.
     *
     * @return The list of URL items
     */
    public ShareUrlItem[] getUrls() {
        return mUrls;
    }

    public void setUrls(ShareUrlItem[] urls) {
        this.mUrls = urls;
    }

    /**
     * Each init method writes only the fields it names. Earlier values in all other fields are
     * kept, not reset.
     */
    public void initUploadCompletedResponse(long requestToken, long shareId) {
        this.mRequestToken = requestToken;
        this.mShareId = shareId;
    }

    /**
     * Same body as initUploadCompletedResponse and initDownloadStartedResponse. The three differ
     * only in name.
     */
    public void initShareStartedResponse(long requestToken, long shareId) {
        this.mRequestToken = requestToken;
        this.mShareId = shareId;
    }

    /**
     * mTimeStamp is boxed, so getTimeStamp returns null until this or setTimeStamp runs.
     */
    public void initServerTimeStampResponse(Long timeStamp) {
        this.mTimeStamp = timeStamp;
    }

    public void initRemoveDirectoryResponse(String directory) {
        this.mDirectory = directory;
    }

    public void initPreparingShareResponse(long requestToken) {
        this.mRequestToken = requestToken;
    }

    /**
     * Sets only the URI and local path. The request token and share id keep their previous values,
     * 0 on a fresh object.
     */
    public void initFileDownloadedResponse(String contentUri, String localPath) {
        this.mContentUri = contentUri;
        this.mLocalPath = localPath;
    }

    public void initDownloadStartedResponse(long requestToken, long shareId ) {
        this.mRequestToken = requestToken;
        this.mShareId = shareId;
    }

    public void initDeleteShareResponse(String contentToken) {
        this.mContentToken = contentToken;
    }

    /**
     * The only init method that writes mExpiryTime. The per-token expiry fields are left
     * untouched.
     */
    public void initCreatePublicFolderTokenResponse(String folderToken, String contentToken, long expiryTime) {
        this.mFolderToken = folderToken;
        this.mContentToken = contentToken;
        this.mExpiryTime = expiryTime;
    }

    public Long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.mTimeStamp = timeStamp;
    }

    public String getDirectory() {
        return mDirectory;
    }

    public void setDirectory(String directory) {
        this.mDirectory = directory;
    }

    /**
     * Autoboxes the primitive field, so the result is never null.
     */
    public Long getRequestToken() {
        return mRequestToken;
    }

    /**
     * Unboxes into a primitive field, so null throws NullPointerException.
     */
    public void setRequestToken(Long requestToken) {
        this.mRequestToken = requestToken;
    }

    public Long getShareId() {
        return mShareId;
    }

    /**
     * Unboxes into a primitive field, so null throws NullPointerException.
     */
    public void setShareId(Long shareId) {
        this.mShareId = shareId;
    }

    public String getFolderToken() {
        return mFolderToken;
    }

    public void setFolderToken(String folderToken) {
        this.mFolderToken = folderToken;
    }

    public String getContentToken() {
        return mContentToken;
    }

    public void setContentToken(String contentToken) {
        this.mContentToken = contentToken;
    }

    public long getExpiryTime() {
        return mExpiryTime;
    }

    public void setExpiryTime(long expiryTime) {
        this.mExpiryTime = expiryTime;
    }

    public String getContentUri() {
        return mContentUri;
    }

    public void setContentUri(String contentUri) {
        this.mContentUri = contentUri;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String localPath) {
        this.mLocalPath = localPath;
    }

    /**
     * Gets the share code.
     *
     * @return The share code
     */
    public String getShareCode() {
        return mShareCode;
    }

    /**
     * Sets the share code.
     *
     * @param shareCode The share code
     */
    public void setShareCode(String shareCode) {
        this.mShareCode= shareCode;
    }

}
