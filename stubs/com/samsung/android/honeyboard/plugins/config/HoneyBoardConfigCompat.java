// Stand-in for the keyboard host's plug-in API (the program that loads the pass keyboard plug-in), called members only.
package com.samsung.android.honeyboard.plugins.config;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the configuration that the host sends as a JSON object; a missing or unreadable value is 0, false or "". */
public class HoneyBoardConfigCompat {
    public static HoneyBoardConfiguration getConfiguration(String configData) {
        JSONObject json;
        try {
            json = new JSONObject(configData == null ? "{}" : configData);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        return new HoneyBoardConfiguration(
                json.optInt("themeType"),
                json.optInt("viewType"),
                json.optBoolean("dexMode"),
                json.optInt("inputType"),
                json.optInt("inputBindingUid"),
                json.optString("viewExpandStatus"),
                json.optInt("editorInputType"));
    }
}
