/*
 * Adapts a JSON-producing request to the string body NetworkManager sends, and adds a flag for
 * gzip compression; a null JSON object gives a null body.
 */
package com.samsung.android.sdk.smp.common.network;

import com.samsung.android.sdk.smp.common.exception.InternalException;

import org.json.JSONObject;

public abstract class NetworkJSonRequest extends NetworkRequest {
    public abstract boolean isGzipEnabled();

    public abstract JSONObject getJsonRequestBody() throws InternalException.InvalidDataException;

    @Override
    public final String getRequestBody() throws InternalException.InvalidDataException {
        JSONObject jsonObject = getJsonRequestBody();
        return jsonObject == null? null : jsonObject.toString();
    }
}
