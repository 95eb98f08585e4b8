/*
 * Keeps one static, process-wide map from app id to KeySet. On put, a null or empty app id is
 * stored under "temp". On get, an empty id returns whichever set HashMap iteration yields first,
 * or null if the map is empty.
 */
package com.samsung.android.sdk.enhancedfeatures.chat.internal;

import android.text.TextUtils;

import com.samsung.android.sdk.ssf.message.io.KeySet;

import java.util.HashMap;
import java.util.Iterator;

public class KeyManager {
    private static HashMap<String, KeySet> mKeyMap = new HashMap<String, KeySet>();;
    
    public static void putKeySet(String appId, KeySet keySet) {
        if (TextUtils.isEmpty(appId)) {
            appId = "temp";
        }
        
        mKeyMap.put(appId, keySet);
    }
    
    public static KeySet getKeySet(String appId) {
        // Without an app id, fall back to any stored key set
        if (TextUtils.isEmpty(appId)) {
            // The loop returns on its first pass, so with several apps stored the set returned
            // follows HashMap order, not any chosen app.
            Iterator<KeySet> iter = mKeyMap.values().iterator();
            while (iter.hasNext()) {
                return iter.next();
            }
        }

        return mKeyMap.get(appId);
    }
    
    public static void removeKey() {
        mKeyMap.clear();
    }
    
    /**
     * Returns the live map itself, so changes made by a caller affect every later lookup.
     */
    public static HashMap<String, KeySet> getKeyMap() {
        return mKeyMap;
    }
}
