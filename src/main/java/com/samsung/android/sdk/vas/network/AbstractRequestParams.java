/*
 * Carries the fixed inputs of one log request: an int method type, the header map, a path
 * parameter, a device token and the body string. Subclasses supply these values through the
 * protected constructor, and the final fields cannot be reassigned afterwards. The header map is
 * kept as the same object that was passed in, so later changes to that map still show through
 * getHeader.
 */
package com.samsung.android.sdk.vas.network;

import java.util.Map;

/**
 * What one log request carries: HTTP method, headers, the path parameter or device token, and the body.
 */
public abstract class AbstractRequestParams {

    private final int mType;
    private final Map<String, String> mHeader;
    private final String mParam;
    private final String mDeviceToken;
    private final String mBody;

    protected AbstractRequestParams(int method, Map<String, String> header, String param, String deviceToken,
            String body) {
        mType = method;
        mHeader = header;
        mParam = param;
        mDeviceToken = deviceToken;
        mBody = body;
    }

    public int getType() {
        return mType;
    }

    public Map<String, String> getHeader() {
        return mHeader;
    }

    public String getParam() {
        return mParam;
    }

    public String getDeviceToken() {
        return mDeviceToken;
    }

    public String getBody() {
        return mBody;
    }
}
