package com.samsung.android.sdk.ssf.social.io;

/**
 * A meta counter sent with an article or comment: key, start value and whether a member counts once.
 */
public class MetaCounter {
    private String meta_key;
    private int value;
    private boolean only_once;

    public void setMetaKey(String meta_key) {
        this.meta_key = meta_key;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setOnlyOnce(boolean only_once) {
        this.only_once = only_once;
    }
}
