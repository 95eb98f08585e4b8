/*
 * This is a read-only answer filled in by deserialization. Arrays stay null when the server leaves
 * them out, and getAuthInfo is the only getter that guards against a missing value.
 */
package com.samsung.android.sdk.ssf.account.io;

/**
 * The answer to an authentication check: status (1 authenticated), how the number is verified
 * (MO or MT), the device type, the verified numbers and the apps with their services.
 */
public class AuthResponse {
    private int auth_status;
    private AuthInfo auth_info;
    private String device_type;
    private TwoFAAuth[] twofa_auth;
    private AppStatus[] app_status;

    public int getAuthStatus() {
        return auth_status;
    }

    public AuthInfo getAuthInfo() {
        return auth_info != null ? auth_info : new AuthInfo();
    }

    public String getDeviceTypeValue() {
        return device_type;
    }

    public TwoFAAuth[] getTwofaAuth() {
        return twofa_auth;
    }

    public AppStatus[] getAppStatus() {
        return app_status;
    }

    @Override
    public String toString() {
        // auth_info and the arrays are left out, so a logged AuthResponse shows only the status
        // and device type.
        return "AuthResponse [auth_status=" + auth_status + ", device_type=" + device_type + "]";
    }

    public static class AuthInfo {
        private String mo_auth;

        public String getMoAuth() {
            return mo_auth;
        }
    }

    public static class TwoFAAuth {
        private int status;
        private String msisdn;

        public int getStatus() {
            return status;
        }

        public String getMsisdn() {
            return msisdn;
        }
    }

    public static class AppStatus {
        private String appid;
        private Services[] services;

        public String getAppid() {
            return appid;
        }

        public Services[] getServices() {
            return services;
        }
    }

    public static class Services {
        private int sid;
        private int status;

        public int getSid() {
            return sid;
        }

        public int getStatus() {
            return status;
        }
    }
}
