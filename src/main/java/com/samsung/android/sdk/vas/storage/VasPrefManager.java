/*
 * Shares one wrapper around the private preferences file "vassdk_pref", offering typed get and put
 * calls that tolerate null keys. Every method is synchronized. A null key makes reads return the
 * default and makes writes do nothing. Writes go through apply, so the in-memory value changes at
 * once and the disk write happens later.
 */
package com.samsung.android.sdk.vas.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class VasPrefManager {

    private static VasPrefManager mSVasPrefManager;

    private SharedPreferences mPref;

    private VasPrefManager(Context context) {
        mPref = (context.getSharedPreferences("vassdk_pref", Context.MODE_PRIVATE));
    }

    /**
     * Returns an instance of this class.
     *
     * @param ctx Application context
     * @return VasPrefManager instance
     */
    public synchronized static VasPrefManager getInstance(Context ctx) {
        if (mSVasPrefManager == null) {
            mSVasPrefManager = new VasPrefManager(ctx);
        }
        return mSVasPrefManager;
    }

    /**
     * The next getInstance call builds a fresh instance; objects already handed out keep working
     * on the same preferences file.
     */
    public synchronized static void removeInstance() {
        mSVasPrefManager = null;
    }

    public synchronized void clear() {
        // Removes every key in the file, not only those written through this class.
        mPref.edit().clear().apply();
    }

    /**
     * Checks the key has been stored in Preference.
     *
     * @param key Key for the shared preference
     * @return true if the key has been stored, false otherwise
     */
    public synchronized boolean contain(String key) {
        if (key == null) {
            return false;
        }

        if (mPref.contains(key)) {
            return true;
        }

        return false;
    }

    /**
     * With a non-null key the default is unboxed, so it must not be null then; a value stored
     * under another type makes SharedPreferences throw ClassCastException.
     */
    public synchronized Boolean getBoolean(String key, Boolean defaultVal) {
        Boolean retVal = defaultVal;
        if (key == null) {
            return retVal;
        }

        retVal = mPref.getBoolean(key, defaultVal);

        return retVal;
    }

    /**
     * Same rules as getBoolean: the default must be non-null whenever the key is.
     */
    public synchronized Integer getInteger(String key, Integer defaultVal) {
        Integer retVal = defaultVal;
        if (key == null) {
            return retVal;
        }

        retVal = mPref.getInt(key, defaultVal);

        return retVal;
    }

    /**
     * Same rules as getBoolean: the default must be non-null whenever the key is.
     */
    public synchronized Long getLong(String key, Long defaultVal) {
        Long retVal = defaultVal;
        if (key == null) {
            return retVal;
        }

        retVal = mPref.getLong(key, defaultVal);

        return retVal;
    }

    public synchronized String getString(String key, String defaultVal) {
        String retVal = defaultVal;
        if (key == null) {
            return retVal;
        }

        retVal = mPref.getString(key, defaultVal);

        return retVal;
    }

    /**
     * A null value is ignored, and any stored value stays in place.
     */
    public synchronized void putBoolean(String key, Boolean value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            return;
        }

        mPref.edit().putBoolean(key, value).apply();
    }

    public synchronized void putInt(String key, Integer value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            return;
        }

        mPref.edit().putInt(key, value).apply();
    }

    public synchronized void putLong(String key, Long value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            return;
        }

        mPref.edit().putLong(key, value).apply();
    }

    public synchronized void putString(String key, String value) {
        if (key == null) {
            return;
        }

        // Unlike the other put methods, a null string is stored as an empty string rather than
        // skipped.
        if (value == null) {
            value = "";
        }

        mPref.edit().putString(key, value).apply();
    }

    public synchronized void remove(String key) {
        if (key == null) {
            return;
        }
        mPref.edit().remove(key).apply();
    }
}
