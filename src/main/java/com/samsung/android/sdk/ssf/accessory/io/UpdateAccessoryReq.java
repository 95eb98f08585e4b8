/*
 * Holds the resource to update and its new custom info; both stay null until set.
 */
package com.samsung.android.sdk.ssf.accessory.io;

/**
 * Body of an update of an accessory's custom info.
 */
public class UpdateAccessoryReq {
    private String resource_id;
    private CpCustomInfo cp_custom_info;

    public String getResourceId() {
        return resource_id;
    }

    public void setResourceId(String resource_id) {
        this.resource_id = resource_id;
    }

    public CpCustomInfo getCpCustomInfo() {
        return cp_custom_info;
    }

    public void setCpCustomInfo(CpCustomInfo cp_custom_info) {
        this.cp_custom_info = cp_custom_info;
    }
}
