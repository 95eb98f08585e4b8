/*
 * Holds the result of an upload call as an SsfResult subclass, exposing its fields through
 * getters. Only getPublicUrl transforms its value; the boxed Long fields return null when unset.
 */
package com.samsung.android.sdk.ssf.file.io;

import android.text.TextUtils;

import com.samsung.android.sdk.ssf.SsfResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

public class UploadFileResponse extends SsfResult{
    protected Long size;
    protected String oid;
    protected String revision;
    protected Long timestamp;
    protected String path;
    protected String public_url;
    protected String type;
    protected String auth_code;
    protected Long expired_time;

    public String getOid() {
        return oid;
    }

    public String getPath() {
        return path;
    }

    public String getRevision() {
        return revision;
    }

    public Long getSize() {
        return size;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    /**
     * URL-decodes public_url as UTF-8, so "%20" becomes a space. A null public_url returns null.
     * If decoding yields an empty string, the raw value is returned instead.
     */
    public String getPublicUrl() {
        String decodePublicUrl = null;
        try {
            decodePublicUrl = public_url == null ? null : URLDecoder.decode(public_url,
                Charset.forName("UTF-8").name());
        } catch (UnsupportedEncodingException e) {
        }
        return (TextUtils.isEmpty(decodePublicUrl)) ? public_url : decodePublicUrl;
    }

    public String getAuthCode() {
        return auth_code;
    }

    public Long getExpiredTime() {
        return expired_time;
    }
}
