/*
 * Holds the identity, tokens, device data and server endpoints that a client of the service needs,
 * and derives a Basic authorization header from the app id and secret. Callers fill it through the
 * constructor, setDeviceInfo, setConfigureInfo, setServerURL or the single setters, then call
 * validateInstance before use. validateInstance throws on the first missing required value and
 * fills any unset endpoint from the URLs stored on the device. It writes those URLs into the same
 * fields the getters read, so later reads see the stored values.
 */
package com.samsung.android.sdk.ssf;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.account.io.ServerInfo;

import java.io.UnsupportedEncodingException;

public class SsfClient {

    private static final String TAG = "SsfClient";

    private String mAppId;

    private String mDuid;

    private String mAccessToken;

    private String mRefreshToken;

    private String apiServerUrl;

    private String fileServerUrl;

    private String quotaServerUrl;

    private String primaryMessageProxy;

    private String countryCode;

    private String salesCode;

    private String modelNumber;

    private String secondaryMessageProxy;

    private String server;

    private String mSAServer;

    private String mUserAgent;

    private String mAppSecret;

    private String mDeviceId;
    private String mPdid;

    private String mImsi;

    private String mCid;

    /**
     * Only app id and secret are set here; every other field stays null until a setter or
     * validateInstance fills it, and getAuthHeader uses just these two.
     */
    public SsfClient(String appId, String appSecret) {
        mAppId = appId;
        mAppSecret = appSecret;
    }

    /**
     * setDeviceInfo and setConfigureInfo each overwrite all three of their fields at once, so a
     * null argument clears a value set earlier.
     */
    public void setDeviceInfo(String deviceId, String pdid, String imsi) {
        mDeviceId = deviceId;
        mPdid = pdid;
        mImsi = imsi;
    }

    public void setConfigureInfo(String duid, String accessToken, String refreshToken) {
        mDuid = duid;
        mAccessToken = accessToken;
        mRefreshToken = refreshToken;
    }

    public void setServerURL(ServerInfo[] serverInfoArray) throws IllegalArgumentException {
        if (serverInfoArray == null) {
            throw new IllegalArgumentException("ServerInfo[] object is null");
        }

        for (ServerInfo serverInfo : serverInfoArray) {
            StringBuffer url = new StringBuffer();
            url.append(serverInfo.getScheme()).append("://")
                    .append(serverInfo.getAddress()).append(":")
                    .append(serverInfo.getPort());

            // A null type never equals any of these literals, so such an entry is skipped like an
            // unknown type.
            if (TextUtils.equals(serverInfo.getType(), "orca")) {
                apiServerUrl = url.toString();
            } else if (TextUtils.equals(serverInfo.getType(), "ors")) {
                fileServerUrl = url.toString();
            } else if (TextUtils.equals(serverInfo.getType(), "quota")) {
                quotaServerUrl = url.toString();
            } else if (TextUtils.equals(serverInfo.getType(), "msgproxy-primary")) {
                primaryMessageProxy = url.toString().substring("tcp://".length());
            } else if (TextUtils.equals(serverInfo.getType(), "msgproxy-secondary")) {
                secondaryMessageProxy = url.toString().substring("tcp://".length());
            }
        }
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getAppSecret() {
        return mAppSecret;
    }

    public void setAppSecret(String appSecret) {
        mAppSecret = appSecret;
    }

    public String getDuid() {
        return mDuid;
    }

    public void setDuid(String duid) {
        mDuid = duid;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
         mRefreshToken = refreshToken;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getPdid() {
        return mPdid;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getImsi() {
        return mImsi;
    }

    public void setImsi(String imsi) {
        mImsi = imsi;
    }

    /**
     * Joins id and secret with a colon and Base64-encodes the UTF-8 bytes without line breaks,
     * since a wrapped value would put a newline into the header; id a and secret b give a:b and
     * then Basic YTpi. A null id or secret becomes the text null inside the joined string.
     */
    public String getAuthHeader() {
        String authorizationString = mAppId + ":" + mAppSecret;
        try {
             byte[] authorizationBytes = authorizationString.getBytes("UTF-8");
             return "Basic " + Base64.encodeToString(authorizationBytes, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
             e.printStackTrace();
        }
        // Reached only if UTF-8 is unsupported, which the Java platform requires every runtime to
        // support, so callers normally get a header.
        return null;
    }

    public String getApiServerUrl() {
        return apiServerUrl;
    }

    public void setApiServerUrl(String apiServerUrl) {
        this.apiServerUrl = apiServerUrl;
    }

    public String getFileServerUrl() {
        return fileServerUrl;
    }

    public void setFileServerUrl(String fileServerUrl) {
        this.fileServerUrl = fileServerUrl;
    }

    public String getQuotaServerUrl() {
        return quotaServerUrl;
    }

    public void setQuotaServerUrl(String quotaServerUrl) {
        this.quotaServerUrl = quotaServerUrl;
    }

    public String getPrimaryMessageProxy() {
        return primaryMessageProxy;
    }

    public void setPrimaryMessageProxy(String primaryMessageProxy) {
        this.primaryMessageProxy = primaryMessageProxy;
    }

    public String getSecondaryMessageProxy() {
        return secondaryMessageProxy;
    }

    public void setSecondaryMessageProxy(String secondaryMessageProxy) {
        this.secondaryMessageProxy = secondaryMessageProxy;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getSAServer() {
        return mSAServer;
    }

    public void setSAServer(String server) {
        mSAServer = server;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    public String getSalesCode() {
        return salesCode;
    }

    public void setSalesCode(String salesCode) {
        this.salesCode = salesCode;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Only null throws; an empty string passes this check and is returned.
     */
    public String getCid() {
        if (mCid == null) {
            throw new IllegalArgumentException("CID is null or empty");
        }
        return mCid;
    }

    public void setCid(String cid) {
        mCid = cid;
    }

    /**
     * Checks app id, device id, access token, duid and server in that order and throws
     * IllegalArgumentException for the first null or empty one, so later values are not examined.
     * The server value is required even though the endpoint URLs can come from storage. isShared
     * is never changed, so a normal return yields false.
     */
    public boolean validateInstance() {
        boolean isShared = false;
        if (TextUtils.isEmpty(getAppId())) {
            throw new IllegalArgumentException("SsfClient instance is not initialized properly. "
                    + "App ID cannot be null or empty");
        } else if (TextUtils.isEmpty(getDeviceId())) {
            throw new IllegalArgumentException("SsfClient instance is not initialized properly. "
                    + "DeviceId value can't be null or empty");
        } else if (TextUtils.isEmpty(mAccessToken)) {
            throw new IllegalArgumentException("SsfClient instance is not initialized properly. "
                    + "Access token cannot be null or empty");
        } else if (TextUtils.isEmpty(mDuid)) {
            throw new IllegalArgumentException("SsfClient instance is not initialized properly. "
                    + "Duid cannot be null or empty");
        } else if (TextUtils.isEmpty(getServer())) {
            throw new IllegalArgumentException("SsfClient instance is not initialized properly. "
                    + "Server urls are not set.");
        }
        // Missing server urls fall back to the ones stored on the device
        if (TextUtils.isEmpty(getApiServerUrl())) {
            String apiServerUrl = getServerFromDb("orca");
            if (TextUtils.isEmpty(apiServerUrl)) {
                throw new IllegalArgumentException("SsfClient instance is not initialized properly. "
                        + "API server url is not set.");
            }
            setApiServerUrl (apiServerUrl);
        }
        if (TextUtils.isEmpty(getFileServerUrl())) {
            String fileServerUrl = getServerFromDb("ors");
            if (TextUtils.isEmpty(fileServerUrl)) {
                throw new IllegalArgumentException("SsfClient instance is not initialized properly. "
                        + "File server url is not set.");
            }
            setFileServerUrl (fileServerUrl);
        }
        if (TextUtils.isEmpty(getQuotaServerUrl())) {
            String quotaServerUrl = getServerFromDb("quota");
            if (TextUtils.isEmpty(quotaServerUrl)) {
                throw new IllegalArgumentException("SsfClient instance is not initialized properly. "
                        + "Quota server url is not set.");
            }
            setQuotaServerUrl (quotaServerUrl);
        }
        // Storage is read only when both proxies are unset; if either one was set beforehand, the
        // other stays empty. One stored proxy is enough to pass.
        if (TextUtils.isEmpty(getPrimaryMessageProxy())
                && TextUtils.isEmpty(getSecondaryMessageProxy())) {
            String primaryMessageProxyIp = getServerFromDb("msgproxy-primary");
            String secondaryMessageProxyIp = getServerFromDb("msgproxy-secondary");
            boolean primaryMissing = TextUtils.isEmpty(primaryMessageProxyIp);
            boolean secondaryMissing = TextUtils.isEmpty(secondaryMessageProxyIp);
            if (primaryMissing && secondaryMissing) {
                throw new IllegalArgumentException("SsfClient instance is not initialized properly. "
                        + "Message proxy server ips are not set.");
            } else {
                // Stored values get the same six-character prefix cut as in setServerURL.
                if (!primaryMissing) {
                    setPrimaryMessageProxy(
                            primaryMessageProxyIp.substring("tcp://".length()));
                }
                if (!secondaryMissing) {
                    setSecondaryMessageProxy(
                            secondaryMessageProxyIp.substring("tcp://".length()));
                }
            }
        }

        return isShared;
    }

    /**
     * Reads the stored URL for the given type through the application context; when no context is
     * available it logs and returns null, which validateInstance then treats as missing.
     */
    private String getServerFromDb(String type) {
        Log.i(TAG, "setServerFromDb " + type);
        String url = null;
        Context ctx = CommonApplication.getContext();
        if (ctx == null) {
            Log.e(TAG, "setServerFromDb. cannot get context.");
        } else {
            url = EasySignUpInterface.getUrl(ctx, type);
        }
        return url;
    }


}
