package com.samsung.android.sdk.ssf.accessory.io;

/**
 * The content provider's own text for an accessory.
 */
public class CpCustomInfo {
    private String cp_custom_text;

    public String getCpCustomText() {
        return cp_custom_text;
    }

    public void setCpCustomText(String cp_custom_text) {
        this.cp_custom_text = cp_custom_text;
    }
}
