/*
 * Plain holder for one brand-info record: a fixed package name plus a URL, an image string and
 * four reserved strings that mirror the columns in BiInfoColumns. Nothing here checks values,
 * though the table declares the URL and image columns NOT NULL.
 */
package com.samsung.android.samsungpass.passservice.bi;

public class BiInfo {
    /**
     * Final and set only in the constructor, so a record's package name, the table's unique key,
     * never changes.
     */
    private final String mPackageName;
    private String mBiUrl;
    private String mBiImage;
    /**
     * Reserved fields start null, matching the nullable reserved columns.
     */
    private String mReserved01 = null;
    private String mReserved02 = null;
    private String mReserved03 = null;
    private String mReserved04 = null;

    public BiInfo(String packageName) {
        mPackageName = packageName;
    }

    public String getBiImage() {
        return mBiImage;
    }

    public String getBiUrl() {
        return mBiUrl;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getReserved01() {
        return mReserved01;
    }

    public String getReserved02() {
        return mReserved02;
    }

    public String getReserved03() {
        return mReserved03;
    }

    public String getReserved04() {
        return mReserved04;
    }

    public void setBiImage(String image) {
        mBiImage = image;
    }

    public void setBiUrl(String url) {
        mBiUrl = url;
    }

    public void setReserved01(String val) {
        mReserved01 = val;
    }

    public void setReserved02(String val) {
        mReserved02 = val;
    }

    public void setReserved03(String val) {
        mReserved03 = val;
    }

    public void setReserved04(String val) {
        mReserved04 = val;
    }

    @Override
    public String toString() {
        // Prints every field; null ones appear as the text null.
        return "BiInfo{" +
                " packageName = " + mPackageName +
                ", biUrl = " + mBiUrl +
                ", biImage = " + mBiImage +
                ", reserved01 = " + mReserved01 +
                ", reserved02 = " + mReserved02 +
                ", reserved03 = " + mReserved03 +
                ", reserved04 = " + mReserved04 +
                " }";
    }
}
