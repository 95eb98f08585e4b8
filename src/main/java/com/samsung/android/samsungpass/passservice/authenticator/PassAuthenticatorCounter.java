/*
 * Keeps one integer counter per pass authenticator, persisted in SettingStorage under the
 * authenticator name plus "_COUNTER" and cached in a concurrent map. getAuthenticatorCount fills
 * the cache from storage on first use, and setAuthenticatorCount replaces the cache and writes
 * every known authenticator back.
 */
package com.samsung.android.samsungpass.passservice.authenticator;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class PassAuthenticatorCounter {
    private static final String COUNTER = "_COUNTER";

    private final ConcurrentHashMap<String, Integer> mAuthenticationCounterMap = new ConcurrentHashMap<>();

    public PassAuthenticatorCounter() {}

    private int getCount(@NonNull String authenticatorName){
        return SettingStorage.getIntSettings(authenticatorName + COUNTER, 0);
    }

    private void setCount(@NonNull String authenticatorName, int count){
        SettingStorage.setSettings(authenticatorName + COUNTER, count);
    }

    /**
     * Returns the live cache, not a copy. It loads only while the cache is empty, and the parallel
     * puts rely on ConcurrentHashMap.
     */
    public ConcurrentHashMap<String, Integer> getAuthenticatorCount() {
        if (mAuthenticationCounterMap.isEmpty()) {
            AuthenticatorType.getPassAuthenticators()
                    .parallelStream().forEach(auth -> mAuthenticationCounterMap.put(auth, getCount(auth)));
        }
        return mAuthenticationCounterMap;
    }

    /**
     * Skips clear and putAll when handed the cache itself, since clearing first would empty the
     * source. Authenticators absent from the map are stored as 0: a map with one entry of 3 stores
     * 3 for that authenticator and 0 for all others.
     */
    public void setAuthenticatorCount(@NonNull Map<String, Integer> map) {
        if (map != mAuthenticationCounterMap) {
            mAuthenticationCounterMap.clear();
            mAuthenticationCounterMap.putAll(map);
        }
        for(String auth : AuthenticatorType.getPassAuthenticators()){
            setCount(auth, mAuthenticationCounterMap.getOrDefault(auth, 0));
        }
    }

}
