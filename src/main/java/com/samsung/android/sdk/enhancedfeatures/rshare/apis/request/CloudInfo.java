package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import android.text.TextUtils;

/**
 * This class CloudInfo provides information related to content on cloud.
 */
public class CloudInfo {

    private String mTargetCid;
    private int mSize;
    private String mHash;
    private String mFilename;

    /**
     * This constructor sets all fields.
     */
    public CloudInfo(String cid, int size, String hash, String filename) {
        this.mTargetCid = cid;
        this.mSize = size;
        this.mHash = hash;
        this.mFilename = filename;
    }

    /**
     * Leaves the strings null and the size 0, so isEmpty() returns true until every field has been
     * set.
     */
    public CloudInfo() {

    }

    /**
     * This method returns the target cid of the cloud.
     *
     * @return mTargetCid
     */
    public String getTargetCid() {
        return mTargetCid;
    }

    /**
     * This method sets the target cid of the cloud.
     *
     * @param mTargetCid the target cid.
     */
    public void setTargetCid(String mTargetCid) {
        this.mTargetCid = mTargetCid;
    }

    /**
     * This method returns the size of the file.
     *
     * @return mSize.
     */
    public int getSize() {
        return mSize;
    }

    /**
     * This method sets the size of the file.
     *
     * @param mSize the file size.
     */
    public void setSize(int mSize) {
        this.mSize = mSize;
    }

    /**
     * This method returns the mHash.
     *
     * @return The hash.
     */
    public String getHash() {
        return mHash;
    }

    /**
     * This method sets the hash.
     *
     * @param mHash the file hash.
     */
    public void setHash(String mHash) {
        this.mHash = mHash;
    }

    /**
     * This method returns the filename.
     *
     * @return mFilename.
     */
    public String getFilename() {
        return mFilename;
    }

    /**
     * This method sets the filename.
     *
     * @param mFilename the filename.
     */
    public void setFilename(String mFilename) {
        this.mFilename = mFilename;
    }

    /**
     * This method returns if the instance is empty.
     *
     * @return true if any of the fields is empty or the size is 0.
     */
    public boolean isEmpty() {
        // One missing part is enough to count as empty: a null or "" cid, hash or filename, or a
        // size of exactly 0. A negative size does not count as empty.
        return TextUtils.isEmpty(getTargetCid())
                || getSize() == 0
                || TextUtils.isEmpty(getHash())
                || TextUtils.isEmpty(getFilename());
    }

    @Override
    public String toString() {
        // Null fields print as the text "null" inside the quotes.
        return "CloudInfo{"
                + "mTargetCid='" + mTargetCid + '\''
                + ", mSize=" + mSize
                + ", mHash='" + mHash + '\''
                + ", mFilename='" + mFilename + '\'' + '}';
    }

}
