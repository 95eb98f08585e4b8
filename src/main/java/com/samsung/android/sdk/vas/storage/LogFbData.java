/*
 * Holds one row of the feedback table: method, address, parameter, header, body and creation time
 * of a logged request. The header is kept as a JSON object string so it fits a single text column,
 * and getHeader turns it back into a map.
 */
package com.samsung.android.sdk.vas.storage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogFbData {

    private int mMethod;
    private String mAddress;
    private String mParam;
    private String mHeader;
    private String mBody;
    private Long mTime;

    public void setHeader(String header) {
        mHeader = header;
    }

    /**
     * A null map is ignored and the previous header string is kept.
     */
    public void setHeader(Map<String, String> headerMap) {
        if (headerMap != null) {
            // move the data to JsonObject and make a String
            JSONObject jObject = new JSONObject(headerMap);
            mHeader = jObject.toString();
        }
    }

    public String getAddress() {
        return mAddress;
    }

    public String getBody() {
        return mBody;
    }

    /**
     * Parses mHeader back into a map, converting each value to a string; for example {"a":"1"}
     * gives {a=1}. A null, empty or unparseable header returns null instead of an empty map.
     */
    public Map<String, String> getHeader() {

        Map<String, String> map = new HashMap<>();

        try {
            if (mHeader != null) {
                // move the string data to JsonObject
                JSONObject jObject = new JSONObject(mHeader);

                // if it has "key" we need to get each value of key
                Iterator<String> iterator = jObject.keys();
                while (iterator.hasNext()) {
                    String param = iterator.next();
                    map.put(param, jObject.getString(param));
                }
            }
        } catch (JSONException e) {
            //can't parse header
        }

        return (map.size() == 0 ? null : map);
    }

    public int getMethod() {
        return mMethod;
    }

    public String getParam() {
        return mParam;
    }

    public Long getTime() {
        return mTime;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public void setMethod(int method) {
        mMethod = method;
    }

    public void setParam(String param) {
        mParam = param;
    }

    public void setTime(Long time) {
        mTime = time;
    }

}
