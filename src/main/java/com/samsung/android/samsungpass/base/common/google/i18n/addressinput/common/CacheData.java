/*
 * Lookups go through getObj, which prefers fetched entries and falls back to RegionDataConstants.
 * fetchDynamicData requests a missing key from the server URL plus "/" plus the key, and stores
 * the reply under that key. The listener hears dataLoadingBegin first and then dataLoadingEnd,
 * whether at once, after success or after failure, so callers must read again through getObj to
 * learn whether data arrived.
 */
package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The region metadata fetched from the server so far, by key. A key that is cached or shipped with
 * the app (RegionDataConstants) is not fetched again.
 */
public final class CacheData {
    private static final int TIMEOUT_MILLIS = 5000;

    private final Map<String, JSONObject> cache = new ConcurrentHashMap<>();
    private final AsyncRequestApi requestApi;
    private final String serverUrl;

    public CacheData(SimpleClientCacheManager cacheManager, AsyncRequestApi requestApi) {
        this.requestApi = requestApi;
        this.serverUrl = cacheManager.getAddressServerUrl();
    }

    /**
     * Seeds the cache from its serialized form: one JSON object holding each key's metadata.
     */
    public CacheData(String serializedCache, AsyncRequestApi requestApi) {
        this(new SimpleClientCacheManager(), requestApi);
        try {
            JSONObject all = new JSONObject(serializedCache);
            for (Iterator<String> keys = all.keys(); keys.hasNext(); ) {
                String key = keys.next();
                cache.put(key, all.getJSONObject(key));
            }
        } catch (JSONException e) {
            // A malformed string or a value that is not an object drops every entry read so far,
            // leaving an empty cache rather than a partial one.
            cache.clear();
        }
    }

    JSONObject getObj(String key) {
        JSONObject cached = cache.get(key);
        return cached != null ? cached : RegionDataConstants.get(key);
    }

    void fetchDynamicData(LookupKey key, DataLoadListener listener) {
        String keyString = key.toString();
        listener.dataLoadingBegin();
        // Only the key's own node is checked, and an entry already present is never refreshed.
        if (getObj(keyString) != null) {
            listener.dataLoadingEnd();
            return;
        }
        requestApi.requestObject(serverUrl + "/" + keyString, new AsyncRequestApi.AsyncCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                cache.put(keyString, result);
                listener.dataLoadingEnd();
            }

            @Override
            public void onFailure() {
                // A failure stores nothing, so a later call with the same key requests it again.
                listener.dataLoadingEnd();
            }
        }, TIMEOUT_MILLIS);
    }
}
