package com.samsung.android.sdk.enhancedfeatures.social.apis.request;

/**
 * MetaData Request Element.
 *
 */

public class MetaDataRequest {

    /**
     * Both fields stay null until their setters run; the setters can be called again to change the
     * same object.
     */
    private String meta_key;

    private String value;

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
    public String getValue() {
        return this.value;
    }

    /**
     * Set meta value
     *
     * @param value meta value
     */
    public void setValue(String value) {
        this.value = value;
    }

}
