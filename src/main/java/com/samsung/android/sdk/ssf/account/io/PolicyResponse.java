package com.samsung.android.sdk.ssf.account.io;

/**
 * The service policy: each supported service with its feature state and configuration, and the
 * interval (itv) until the next policy check.
 */
public class PolicyResponse {
    private SupportedService[] services;
    private long itv;

    public SupportedService[] getSupportedServices() {
        return services;
    }

    public long getItv() {
        return itv;
    }

    public static class SupportedService {
        private int sid;
        private int feature;
        private String config;

        public int getServiceId() {
            return sid;
        }

        public int getFeature() {
            return feature;
        }

        public String getConfigurationDocument() {
            return config;
        }
    }
}
