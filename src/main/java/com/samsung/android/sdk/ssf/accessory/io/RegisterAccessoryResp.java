package com.samsung.android.sdk.ssf.accessory.io;

import java.util.List;

/**
 * A registered accessory: its resource id, service id and status.
 */
public class RegisterAccessoryResp {
    private String resource_id;
    private String cp_service_id;
    private List<ResourceStatusInfo> resource_status;

    public String getResourceId() {
        return resource_id;
    }

    public String getCpServiceId() {
        return cp_service_id;
    }

    public List<ResourceStatusInfo> getResourceStatus() {
        return resource_status;
    }
}
