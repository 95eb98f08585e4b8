package com.samsung.android.sdk.smp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.sdk.smp.common.util.ApiValidationCheckUtil;
import com.samsung.android.sdk.smp.interfaceimpl.SmpInterfaceImpl;

import java.util.Map;
import java.util.Set;

import com.samsung.android.sdk.smp.common.util.NamedArgument;

/**
 * Static access to the app filter key-value entries. Every method checks its arguments and the SDK
 * state before touching the store, and store failures can surface as DBException.
 */
public class SmpAppFilter {

    /**
     * Returns the keys of the stored app filter entries.
     *
     * @param context The context used to access app filter information
     */
    @NonNull
    public static Set<String> keySet(
            @NonNull Context context) throws SmpException.NullArgumentException, SmpException.IllegalStateException, SmpException.DBException {
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));
        // Unlike Smp, this class passes the caller's context as given, not its application
        // context.
        return SmpInterfaceImpl.getAppFilterKeySet(context);
    }

    /**
     * Returns the value stored for the key.
     *
     * @param context The context used to access app filter information
     * @param key     The key string
     */
    @Nullable
    public static String get(@NonNull Context context, @NonNull String key) throws SmpException.NullArgumentException, SmpException.IllegalStateException, SmpException.DBException {
        // Both the context and the key must be non-null; the check fails before any lookup is
        // made.
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context), new NamedArgument("key", key));
        return SmpInterfaceImpl.getAppFilter(context, key);
    }

    /**
     * Stores a value for the key. A null value is stored as an empty string.
     *
     * @param context The context used to access app filter information
     * @param key     The key string
     * @param value   The value string
     */
    public static void set(@NonNull Context context, @NonNull String key, @Nullable String value) throws SmpException.NullArgumentException, SmpException.IllegalStateException, SmpException.DBException {
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context), new NamedArgument("key", key));
        // Null is mapped to an empty string here, so this overload never passes a null value to
        // the store.
        SmpInterfaceImpl.setAppFilter(context, key, value == null ? "" : value);
    }

    /**
     * Stores the entries of the map in batch mode.
     *
     * @param context The context used to access app filter information
     * @param map     The Map contains data with the Key-Entry pairs.
     */
    public static void set(@NonNull Context context, @NonNull Map<String, String> map) throws SmpException.NullArgumentException, SmpException.IllegalStateException, SmpException.DBException {
        // Only the map reference is checked, under the label "data". Its entries are passed on as
        // given, without the null-to-empty mapping of the single-key set.
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context), new NamedArgument("data", map));
        SmpInterfaceImpl.setAppFilter(context, map);
    }

    /**
     * Removes the entry for the key.
     *
     * @param context The context used to access app filter information
     * @param key     The key string
     */
    public static void clear(@NonNull Context context, @NonNull String key) throws SmpException.NullArgumentException, SmpException.IllegalStateException, SmpException.DBException {
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context), new NamedArgument("key", key));
        // The key is checked first, so a null key throws NullArgumentException instead of reaching
        // the store.
        SmpInterfaceImpl.clearAppFilter(context, key);
    }

    /**
     * Removes all app filter entries.
     *
     * @param context The context used to access app filter information
     */
    public static void clearAll(@NonNull Context context) throws SmpException.NullArgumentException, SmpException.IllegalStateException, SmpException.DBException {
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));
        SmpInterfaceImpl.clearAllAppFilter(context);
    }
}
