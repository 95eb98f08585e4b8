/*
 * Builds the parameters for a log request. The nested Builder collects a header, a JSON body, an
 * encoded parameter and a generated sid. build() encodes the body and passes the method, header
 * map, parameter, device token and encoded body to the AbstractRequestParams constructor. It then
 * copies the builder's raw header, both sids and the plain body into the built object's own
 * fields, which only toString reads here. The body is encoded with mGenSid, or with mDeviceToken
 * when mGenSid is null, so setGenSid must be called before build() to take effect.
 */
package com.samsung.android.sdk.vas.network;

import com.samsung.android.sdk.vas.util.SecurityUtil;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogRequestParams extends AbstractRequestParams {

    private CommonHeader header = null;
    private String mEncSid = null;
    private String mGenSid = null;
    private JSONObject body = null;

    private LogRequestParams(int method, Map<String, String> header, String param, String deviceToken, String body) {
        super(method, header, param, deviceToken, body);
    }


    public static class Builder {

        /**
         * Passed to the super constructor as the method; no builder method changes it, so every
         * built object carries 1.
         */
        private int type = 1;
        private CommonHeader header = null;
        private String mEncSid = null;
        private String mGenSid = null;
        private JSONObject body = null;
        private String mParam = null;

        private String mDeviceToken = null;

        /**
         * Creates body lazily on first use; a JSONException from put is printed and that pair is
         * dropped.
         */
        private void put(String name, String value) {
            if (body == null) {
                body = new JSONObject();
            }
            try {
                body.put(name, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public LogRequestParams build() {
            //make encBody
            String encBody = null;
            // With no body set, encBody stays null and a null body is passed on; an encoding
            // exception likewise leaves it null.
            if (body != null){
                try {
                    encBody =
                            SecurityUtil.encode(body.toString(), (mGenSid == null) ? mDeviceToken : mGenSid);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // A null header gives the superclass a null header map.
            LogRequestParams params = new LogRequestParams(type, (header != null) ? header.getHeader() : null,
                     mParam, mDeviceToken, encBody);
            params.header = header;
            params.mEncSid = mEncSid;
            params.mGenSid = mGenSid;
            params.body = body;
            return params;
        }

        public Builder setBody(JSONObject body) {
            this.body = body;
            return this;
        }

        public Builder setGenSid(String genSid) {
            this.mGenSid = genSid;
            return this;
        }

        public Builder setHeader(CommonHeader header) {
            this.header = header;
            return this;
        }

        /**
         * The encoded result goes into both mParam and mEncSid; if encoding throws, both keep
         * their earlier values and the builder is still returned.
         */
        public Builder setParam(String key, String value) {
            try {
                mParam = mEncSid = SecurityUtil.encode(key, value);

            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return this;
        }
    }

    @Override
    public String toString() {
        return "RequestParams : " +
                "header" + header +
                "'EncSid" + mEncSid +
                "'GenSid" + mGenSid +
                "'body" + body +
                "'Param" + getParam() +
                "'DeviceToken" + getDeviceToken() +
                "'";
    }
}
