package com.samsung.android.sdk.smp;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.sdk.smp.common.util.ApiValidationCheckUtil;
import com.samsung.android.sdk.smp.interfaceimpl.SmpInterfaceImpl;

import java.util.Map;
import java.util.Set;

import com.samsung.android.sdk.smp.common.util.NamedArgument;

/**
 * SMP SDK store and provide app referrer data.
 */
public class SmpAppReferrer {

    /**
     * Return all the keys contained in the app referrer Set.
     *
     * @param context The context to retrieve app referrer information
     */
    public static Set<String> keySet(
            @NonNull Context context) throws SmpException.NullArgumentException, SmpException.IllegalStateException, SmpException.DBException {
        // The caller's context is passed as given, not its application context. Unlike
        // SmpAppFilter.keySet, this method carries no @NonNull on its result.
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));
        return SmpInterfaceImpl.getAppReferrerKeySet(context);
    }

    /**
     * Returns a value contained in the app referrer Set.
     *
     * @param context The context to retrieve app referrer information
     * @param key     The key string
     * @return A String containing value of the key
     */
    @Nullable
    public static String get(@NonNull Context context, @NonNull String key) throws SmpException.NullArgumentException, SmpException.IllegalStateException, SmpException.DBException {
        // Both the context and the key are checked before the lookup.
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context), new NamedArgument("key", key));
        return SmpInterfaceImpl.getAppReferrer(context, key);
    }

    /**
     * Stores a value for the key. A null value is stored as an empty string.
     *
     * @param context The context to retrieve app referrer information
     * @param key     The key string
     * @param value   The value string
     */
    public static void set(@NonNull Context context, @NonNull String key, @Nullable String value) throws SmpException.NullArgumentException, SmpException.IllegalStateException, SmpException.DBException {
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context), new NamedArgument("key", key));
        // Null is mapped to an empty string, so the store receives a value for every single-key
        // set.
        SmpInterfaceImpl.setAppReferrer(context, key, value == null ? "" : value);
    }

    /**
     * Set data in bulk containing in Map, into the Set.
     *
     * @param context    The context to retrieve app referrer information
     * @param inputDatas The Map contains data with the Key-Entry pairs.
     */
    public static void set(@NonNull Context context, @NonNull Map<String, String> inputDatas) throws SmpException.NullArgumentException, SmpException.IllegalStateException, SmpException.DBException {
        // Only the map reference is checked, under the label "data". The values inside it are
        // passed on without the null-to-empty mapping of the single-key set.
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context), new NamedArgument("data", inputDatas));
        SmpInterfaceImpl.setAppReferrer(context, inputDatas);
    }

    /**
     * Remove a value and its key.
     *
     * @param context The context to retrieve app referrer information
     * @param key     The key string
     */
    public static void clear(@NonNull Context context, @NonNull String key) throws SmpException.NullArgumentException, SmpException.IllegalStateException, SmpException.DBException {
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context), new NamedArgument("key", key));
        // A null key throws NullArgumentException here instead of reaching the store.
        SmpInterfaceImpl.clearAppReferrer(context, key);
    }

    /**
     * Clear all the entries in app referrer Set.
     *
     * @param context The context to retrieve app referrer information
     */
    public static void clearAll(@NonNull Context context) throws SmpException.NullArgumentException, SmpException.IllegalStateException, SmpException.DBException {
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));
        SmpInterfaceImpl.clearAllAppReferrer(context);
    }

    /**
     * Parses referrer data from the given intent.
     *
     * @param landingIntent intent carrying the referrer data. This value cannot be null.
     * @return Map containing the parsed keys and values
     */
    public static Map<String, String> parseReferrer(@NonNull Intent landingIntent) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // This method needs no context, yet it still goes through the validity check. It can
        // therefore throw IllegalStateException even though it only reads the intent, and it does
        // not declare DBException.
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("landingIntent", landingIntent));
        return SmpInterfaceImpl.getParsedReferrerMap(landingIntent);
    }
}
