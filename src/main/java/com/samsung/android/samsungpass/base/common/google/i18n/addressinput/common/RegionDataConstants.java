/*
 * Bundled address metadata is held as JSON text keyed by lookup-key strings such as "data/US", and
 * is parsed only when asked for. Parsing happens on each get call, and both an unknown key and
 * unparsable text come back as null, so callers cannot tell the two apart.
 */
package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The address metadata that ships with the app, by key: the default region ZZ and a few countries.
 * Other regions' metadata comes from the server.
 */
final class RegionDataConstants {
    /**
     * Filled once by the static block and only read afterwards. Its keys have the same form that
     * LookupKey.toString builds for a country-level key.
     */
    private static final Map<String, String> DATA = new HashMap<>();

    static {
        DATA.put("data/ZZ", "{\"fmt\":\"%N%n%O%n%A%n%C\"}");
        DATA.put("data/US", "{\"fmt\":\"%N%n%O%n%A%n%C, %S %Z\",\"state_name_type\":\"state\","
                + "\"zip_name_type\":\"zip\"}");
        DATA.put("data/CA", "{\"fmt\":\"%N%n%O%n%A%n%C %S %Z\",\"state_name_type\":\"province\"}");
        DATA.put("data/GB", "{\"fmt\":\"%N%n%O%n%A%n%C%n%Z\",\"locality_name_type\":\"post_town\"}");
        DATA.put("data/IE", "{\"fmt\":\"%N%n%O%n%A%n%D%n%C%n%S%n%Z\",\"state_name_type\":\"county\","
                + "\"sublocality_name_type\":\"townland\",\"zip_name_type\":\"eircode\"}");
        DATA.put("data/DE", "{\"fmt\":\"%N%n%O%n%A%n%Z %C\"}");
        DATA.put("data/FR", "{\"fmt\":\"%O%n%N%n%A%n%Z %C %X\"}");
        DATA.put("data/IN", "{\"fmt\":\"%N%n%O%n%A%n%C %Z%n%S\",\"state_name_type\":\"state\","
                + "\"zip_name_type\":\"pin\"}");
        DATA.put("data/AU", "{\"fmt\":\"%O%n%N%n%A%n%C %S %Z\",\"state_name_type\":\"state\","
                + "\"locality_name_type\":\"suburb\"}");
        DATA.put("data/JP", "{\"fmt\":\"%Z%n%S%n%A%n%O%n%N\",\"state_name_type\":\"prefecture\"}");
        DATA.put("data/KR", "{\"fmt\":\"%F%n%O%n%N%n%Z\"}");
    }

    private RegionDataConstants() {
    }

    /**
     * Only whole keys match: "data/US" gives an object, while "data/US/CA" is not stored and gives
     * null.
     */
    static JSONObject get(String key) {
        String json = DATA.get(key);
        try {
            // Each call builds a new JSONObject, so a caller that edits the result leaves the
            // stored text unchanged.
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            // Malformed text is treated the same as a missing key.
            return null;
        }
    }
}
