package com.samsung.android.sdk.enhancedfeatures.social.apis.request;

/**
 * MetaCounter Request Element.
 *
 */

public class MetaCounterRequest {

    /**
     * Null until setMetaKey is called.
     */
    private String meta_key;

    /**
     * Primitive, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int value;

    /**
     * Reads as false unless setOnlyOnce(true) is called.
     */
    private boolean only_once;

    /**
     * Get meta key name
     *
     * @return meta key name
     */
    public String getMetaKey() {
        return this.meta_key;
    }

    /**
     * Set meta key name
     *
     * @param meta_key Key string
     */
    public void setMetaKey(String meta_key) {
        this.meta_key = meta_key;
    }

    /**
     * Get meta value
     *
     * @return meta value
     */
    public int getValue() {
        return this.value;
    }

    /**
     * Set meta value
     *
     * @param value meta value
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Get boolean type of only_once
     *
     * @return Boolean value
     */
    public boolean getOnlyOnce() {
        return this.only_once;
    }

    /**
     * Set boolean type of only_once
     *
     * @param only_once Boolean value
     */
    public void setOnlyOnce(boolean only_once) {
        this.only_once = only_once;
    }

}
