package com.samsung.android.sdk.enhancedfeatures.rshare.apis.response;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data.ContentItem;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data.ReceivedContentTokenMeta;
import com.samsung.android.sdk.ssf.share.io.ContentsTokenDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * This class includes information about content tokens.
 *
 */
public class ContentsInfoResponse {
    /**
     * These three lists start empty, so their getters return non-null until a setter is passed
     * null. The other collections below start as null.
     */
    private ArrayList<ContentsTokenDetail> contents = new ArrayList<>();
    private ArrayList<String> toList = new ArrayList<>();
    private ArrayList<ContentItem> contentItems = new ArrayList<>();
    private String url;
    private String folderToken;
    private String contentsToken;
    private String description;
    private long expiredTime;
    private String fromMsisdn;
    private String type;
    private long modifiedAfter;
    /**
     * Null until setUpdatedToList is called. The list is stored as passed, without a copy.
     */
    private List<UpdateList> updatedToList;
    private long updatedTime;
    /**
     * Exposed as getReceivedContents and setReceivedContents, not under the field's own name.
     */
    private ArrayList<ReceivedContentTokenMeta> contentTokenMetaList;
    /**
     * Boxed, so it reads null when not set. updatedTime and expiredTime are primitives and read 0
     * instead.
     */
    private Long lastTimeStamp;
    /**
     * Kept apart from contentsTotal, and each has its own setter. Setting one never changes the
     * other.
     */
    private int mContentsTotalToUpload;

    private int contentsTotal;
    /**
     * Kept as the raw string, and nothing here splits it into start and end indexes.
     */
    private String contentRange;
    private String toMulti;
    private int shareType;
    private String shareCode;

    public void setContentsTotalToUpload(int mContentsTotalToUpload) {
        this.mContentsTotalToUpload = mContentsTotalToUpload;
    }

    public int getContentsTotalToUpload() {
        return mContentsTotalToUpload;
    }

    public Long getLastTimeStamp() {
        return lastTimeStamp;
    }

    public void setLastTimeStamp(Long lastTimeStamp) {
        this.lastTimeStamp = lastTimeStamp;
    }

    /**
     * Returns the stored list itself, so changes a caller makes are seen by every other holder of
     * this object.
     */
    public ArrayList<ReceivedContentTokenMeta> getReceivedContents() {
        return contentTokenMetaList;
    }

    public void setReceivedContents(ArrayList<ReceivedContentTokenMeta> receivedContents) {
        this.contentTokenMetaList = receivedContents;
    }

    public List<UpdateList> getUpdatedToList() {
        return updatedToList;
    }

    public void setUpdatedToList(List<UpdateList> updatedToList ) {
        this.updatedToList = updatedToList;
    }

    public long getModifiedAfter() {
        return modifiedAfter;
    }

    public void setModifiedAfter(long modifiedAfter) {
        this.modifiedAfter = modifiedAfter;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFromMsisdn() {
        return fromMsisdn;
    }

    public void setFromMsisdn(String fromMsisdn) {
        this.fromMsisdn = fromMsisdn;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getContentsToken() {
        return contentsToken;
    }

    public void setContentsToken(String contentsToken) {
        this.contentsToken = contentsToken;
    }

    public String getFolderToken() {
        return folderToken;
    }

    public void setFolderToken(String folderToken) {
        this.folderToken = folderToken;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the live list rather than a copy. setContents replaces the reference without
     * copying.
     */
    public ArrayList<ContentsTokenDetail> getContents() {
        return contents;
    }

    public void setContents(ArrayList<ContentsTokenDetail> contents) {
        this.contents = contents;
    }

    /**
     * @return The description which was used in the share request
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The description which was used in the share request
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return The list of Duids which the original content sender added.
     */
    public ArrayList<String> getToList() {
        return toList;
    }

    /**
     * @param toList The list of Duids which the original content sender added.
     */
    public void setToList(ArrayList<String> toList) {
        this.toList = toList;
    }

    public int getContentsTotal() {
        return contentsTotal;
    }

    public void setContentsTotal(int contentsTotal) {
        this.contentsTotal = contentsTotal;
    }

    /**
     * @return The page start and end value composed of start index and end index of the received file list
     */
    public String getContentRange() {
        return contentRange;
    }

    /**
     * @param contentRange The page start and end value composed of start index and end index of the received file list
     */
    public void setContentRange(String contentRange) {
        this.contentRange = contentRange;
    }

    /**
     * @return The multicast address used to send like, unlike, cancel, delete share
     */
    public String getToMulti() {
        return toMulti;
    }

    /**
     * @param toMulti The multicast address used to send like, unlike, cancel, delete share
     */
    public void setToMulti(String toMulti) {
        this.toMulti = toMulti;
    }

    /**
     * @return The timestamp of the last modification of the received file list
     */
    public long getUpdatedTime() {
        return updatedTime;
    }

    /**
     * @param updatedTime The timestamp of the last modification of the received file list
     */
    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    /**
     * @return The share type
     */
    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * @return The share code
     */
    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public ArrayList<ContentItem> getContentItems() {
        return contentItems;
    }

    public void setContentItems(ArrayList<ContentItem> contentItems) {
        this.contentItems = contentItems;
    }

    /**
     * One update record. Its fields are fixed by the constructor, and there are no setters.
     */
    public static class UpdateList {
        private String msisdn;
        private Long update_type;
        private String updateer_msisdn;

        public UpdateList(String msisdn, Long update_type, String updateer_msisdn) {
            this.msisdn = msisdn;
            this.update_type = update_type;
            this.updateer_msisdn = updateer_msisdn;
        }

        public String getMsisdn() {
            return msisdn;
        }

        /**
         * Boxed, so it is null when null was passed to the constructor.
         */
        public Long getUpdateType() {
            return update_type;
        }

        /**
         * Accessor for updateer_msisdn. The name is kept as it stands.
         */
        public String getUpdateerMsisdn() {
            return updateer_msisdn;
        }

    }
}
