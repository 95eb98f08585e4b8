package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Map;

/**
 * The metadata of one region node: the values of the known keys that its JSON holds.
 */
public final class AddressVerificationNodeData {
    private final Map<AddressDataKey, String> map = new EnumMap<>(AddressDataKey.class);

    AddressVerificationNodeData(JSONObject json) {
        for (AddressDataKey key : AddressDataKey.values()) {
            String value = json.optString(key.jsonName(), null);
            if (value != null) {
                map.put(key, value);
            }
        }
    }

    public String get(AddressDataKey key) {
        return map.get(key);
    }
}
