/*
 * Wraps a map of HTTP header pairs filled through the nested Builder, where each putCustomString
 * adds or replaces one entry. build hands over the builder's own map, so later puts on the same
 * builder also change a header already built.
 */
package com.samsung.android.sdk.vas.network;

import java.util.HashMap;
import java.util.Map;

public class CommonHeader {

    private Map<String, String> mHeader;

    // =============================================================================================
    private CommonHeader(Map<String, String> param) {
        mHeader = param;
    }

    public Map<String, String> getHeader() {
        return mHeader;
    }

    // =============================================================================================
    public static class Builder {
        /**
         * Created on the first put, so build with no puts gives a header whose map is null.
         */
        Map<String, String> header = null;

        private void putString(String key, String value) {
            if (header == null) {
                header = new HashMap<String, String>();
            }
            // A repeated key replaces the earlier value.
            header.put(key, value);
        }

        public Builder putCustomString(String key, String value) {
            putString(key, value);
            return this;
        }

        public CommonHeader build() {
            return new CommonHeader(header);
        }
    }
}
