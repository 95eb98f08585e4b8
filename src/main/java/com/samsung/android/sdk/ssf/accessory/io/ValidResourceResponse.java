package com.samsung.android.sdk.ssf.accessory.io;

import java.util.List;

/**
 * The checked accessories with their registration state.
 */
public class ValidResourceResponse {
    private List<AccessoryInfo> accessory_info;

    public List<AccessoryInfo> getAccessoryInfo() {
        return accessory_info;
    }
}
