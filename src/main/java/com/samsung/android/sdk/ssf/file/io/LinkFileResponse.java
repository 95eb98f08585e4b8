/*
 * Holds the result of a link-file call as an SsfResult subclass. Its snake_case fields are filled
 * outside this class and read through getters. Only getPublicUrl transforms its value; the other
 * getters return the fields unchanged.
 */
package com.samsung.android.sdk.ssf.file.io;

import android.text.TextUtils;

import com.samsung.android.sdk.ssf.SsfResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

public class LinkFileResponse extends SsfResult{
    /**
     * The Long fields are boxed, so their getters return null when no value was set, and unboxing
     * them would throw.
     */
    protected Long size;
    protected String oid;
    protected String public_token;
    protected String revision;
    protected Long timestamp;
    protected String path;
    protected String public_url;
    protected String type;
    /**
     * Unlike the Long fields, these int counts default to 0 when no value was set.
     */
    protected int upload_count;
    protected int max_upload_count;
    protected String auth_code;
    protected Long expired_time;

    public int getUploadCount() {
        return upload_count;
    }

    public int getMaxUploadCount() {
        return max_upload_count;
    }

    public String getPublicToken() {
        return public_token;
    }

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
     * URL-decodes public_url as UTF-8, so "a%2Fb" becomes "a/b" and "+" becomes a space. If
     * public_url is null, or decodes to an empty string, the raw public_url is returned instead.
     */
    public String getPublicUrl() {
        String decodePublicUrl = null;
        try {
            if (public_url != null) {
                decodePublicUrl = URLDecoder.decode(public_url,
                    Charset.forName("UTF-8").name());
            }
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
