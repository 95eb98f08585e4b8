// Stand-in for the voice assistant SDK's request for a spoken answer (the phone maker's SDK, not served): the
// request's id and the screen parameters that the answer names.
package com.samsung.android.sdk.bixby.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class NlgRequestInfo {
    private final String requestId;
    private final Map<String, Map<String, String>> screenParams = new LinkedHashMap<>();

    public NlgRequestInfo(String requestId) {
        this.requestId = requestId;
    }

    /** Adds the attribute and its value under the screen's name. */
    public NlgRequestInfo addScreenParam(String screen, String attribute, String value) {
        Map<String, String> params = screenParams.get(screen);
        if (params == null) {
            params = new LinkedHashMap<>();
            screenParams.put(screen, params);
        }
        params.put(attribute, value);
        return this;
    }

    public String getRequestId() {
        return requestId;
    }
}
