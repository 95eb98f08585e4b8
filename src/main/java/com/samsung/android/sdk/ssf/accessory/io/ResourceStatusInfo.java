package com.samsung.android.sdk.ssf.accessory.io;

/**
 * One status attribute of an accessory (name and value), also used as a filter.
 */
public class ResourceStatusInfo {
    private String attribute_name;
    private String attribute_value;

    public String getAttributeName() {
        return attribute_name;
    }

    public void setAttributeName(String attribute_name) {
        this.attribute_name = attribute_name;
    }

    public String getAttributeValue() {
        return attribute_value;
    }

    public void setAttributeValue(String attribute_value) {
        this.attribute_value = attribute_value;
    }
}
