/*
 * Plain public-field data nested three deep: each DuidInfo lists its apps, and each AppInfo its
 * services, resources and package. Any array or object the answer omits stays null.
 */
package com.samsung.android.sdk.ssf.account.io;

/**
 * The user's devices with the apps and services on each.
 */
public class GetAppRespInfo {
    public DuidInfo[] duids;

    public static class DuidInfo {
        public String duid;
        public int st;
        public String device_type_value;
        public String model_number;
        public int device_idx;
        public AppInfo[] apps;
    }

    public static class AppInfo {
        public String appid;
        public ServiceInfo[] services;
        public String[] resources;
        public PackageInfo pkg;
    }

    public static class ServiceInfo {
        public int sid;
        public int st;
    }
}
