/*
 * Value holder for one two-factor request, with no setters: five constructors fill larger or
 * different subsets of the fields, and getters read them back. Any field a constructor does not
 * take keeps its Java default, null for strings and zero for numbers. Callers must therefore
 * expect null from getPushType, getAuthType, getDeviceType or getAppId depending on which
 * constructor built the object.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.request;

public class EnhancedAccount2FARequestInfo {
    private String pushType;
    private String authType;
    private String authCode;
    private String appId;
    private long requestTime;
    private String modelNumber;
    private String deviceType;
    private long mDuid;
    private int mDevice_Idx;
    private int authStatus;
    private int numberConflict;

    /**
     * Sets only the auth code, model number and request time, the three fields every constructor
     * sets; three of the others chain to it.
     */
    public EnhancedAccount2FARequestInfo(String authCode, String modelNumber, long requestTime) {
        this.authCode = authCode;
        this.modelNumber = modelNumber;
        this.requestTime = requestTime;
    }

    /**
     * Adds deviceType to the base fields; pushType, authType and appId stay null, and authStatus
     * and numberConflict stay zero.
     */
    public EnhancedAccount2FARequestInfo(String authCode, String modelNumber, long requestTime,
            String deviceType) {
        this(authCode, modelNumber, requestTime);
        this.deviceType = deviceType;
    }

    /**
     * Assigns the base three fields itself instead of chaining, then the duid and device index;
     * deviceType, pushType, authType and appId stay null.
     */
    public EnhancedAccount2FARequestInfo(String authCode, String modelNumber, long requestTime,
            long duid, int device_idx) {
        this.authCode = authCode;
        this.modelNumber = modelNumber;
        this.requestTime = requestTime;
        this.mDuid = duid;
        this.mDevice_Idx = device_idx;
    }

    public EnhancedAccount2FARequestInfo(String pushType, String authType, String authCode,
            String modelNumber, long requestTime, String deviceType) {
        this(authCode, modelNumber, requestTime);
        this.pushType = pushType;
        this.authType = authType;
        this.deviceType = deviceType;
    }

    /**
     * The only constructor that sets appId, authStatus and numberConflict; the duid and device
     * index stay zero.
     */
    public EnhancedAccount2FARequestInfo(String pushType, String authType, String authCode,
            String modelNumber, long requestTime, String deviceType, String appId, int authStatus,
            int numberConflict) {
        this(authCode, modelNumber, requestTime);
        this.pushType = pushType;
        this.authType = authType;
        this.deviceType = deviceType;
        this.appId = appId;
        this.authStatus = authStatus;
        this.numberConflict = numberConflict;
    }

    public String getPushType() {
        return pushType;
    }

    public String getAuthType() {
        return authType;
    }

    public String getAuthCode() {
        return authCode;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getAppId() {
        return this.appId;
    }

    public int getAuthStatus() {
        return this.authStatus;
    }

    public int getNumberConflict() {
        return this.numberConflict;
    }

}
