package com.samsung.android.sdk.ssf.accessory.io;

import java.util.List;

/**
 * A lookup of the user's accessories: one resource, or those matching the status filter.
 */
public class GetAccessoryReq {
    private String resource_id;
    private List<ResourceStatusInfo> status_filter;

    public String getResourceId() {
        return resource_id;
    }

    public void setResourceId(String resource_id) {
        this.resource_id = resource_id;
    }

    public List<ResourceStatusInfo> getStatusFilter() {
        return status_filter;
    }

    public void setStatusFilter(List<ResourceStatusInfo> status_filter) {
        this.status_filter = status_filter;
    }
}
