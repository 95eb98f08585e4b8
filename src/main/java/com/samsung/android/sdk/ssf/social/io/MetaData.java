package com.samsung.android.sdk.ssf.social.io;

/**
 * A meta data entry sent with an article or comment: key and text value.
 */
public class MetaData {
    private String meta_key;
    private String value;

    public void setMetaKey(String meta_key) {
        this.meta_key = meta_key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
