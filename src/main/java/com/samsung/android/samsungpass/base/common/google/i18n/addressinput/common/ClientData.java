package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import org.json.JSONObject;

/**
 * Hands out the metadata of region nodes from the cache data, loading them on request.
 */
public final class ClientData {
    private final CacheData cacheData;

    public ClientData(CacheData cacheData) {
        this.cacheData = cacheData;
    }

    /**
     * The metadata of the node under the key, or null when it is neither loaded nor shipped.
     */
    public AddressVerificationNodeData getDefaultData(String key) {
        JSONObject json = cacheData.getObj(key);
        return json == null ? null : new AddressVerificationNodeData(json);
    }

    void requestData(LookupKey key, DataLoadListener listener) {
        cacheData.fetchDynamicData(key, listener);
    }
}
