/*
 * Wraps the accessory list; the getter returns the stored list, null if never filled.
 */
package com.samsung.android.sdk.ssf.accessory.io;

import java.util.List;

/**
 * The user's accessories.
 */
public class GetAccessoryResp {
    private List<AccessoryInfo> accessory_info;

    public List<AccessoryInfo> getAccessoryInfo() {
        return accessory_info;
    }
}
