/*
 * Models a nested description of devices and the apps on them. An EnhancedAccountAppInfo holds a
 * list of DeviceInfo, each DeviceInfo holds a list of AppInfo, and each AppInfo holds ServiceInfo
 * entries, resource strings and one PkgInfo. None of the four classes validates its input. Lists
 * pass in and out by reference, so a caller who edits a returned list changes the object's
 * contents. PkgInfo has no setters, so its four strings cannot change after construction.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response;

import java.util.ArrayList;

public class EnhancedAccountAppInfo {
    /**
     * The constructor replaces this empty list with whatever it receives, so passing null makes
     * getDeviceInfoList return null rather than an empty list.
     */
    private ArrayList<DeviceInfo> mDeviceInfoList = new ArrayList<DeviceInfo>();

    public EnhancedAccountAppInfo(ArrayList<DeviceInfo>  deviceInfoList) {
        this.mDeviceInfoList = deviceInfoList;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<DeviceInfo> getDeviceInfoList() {
        return mDeviceInfoList;
    }

    public void setDeviceInfoList(ArrayList<DeviceInfo> deviceInfoList) {
        mDeviceInfoList = deviceInfoList;
    }

    /**
     * One device entry; status and device index are plain ints with no range checks, and the app
     * list is kept as given, null included.
     */
    public static class DeviceInfo {
        private String mDuid;
        private int mStatus;
        private String mDeviceTypeValue;
        private String mModelNumber;
        private int mDeviceIndex;
        private ArrayList<AppInfo> mAppInfoList;

        public DeviceInfo(String duid, int status, String deviceTypeValue, String modelNumber,int deviceIndex, ArrayList<AppInfo> appInfoList) {
            mDuid = duid;
            mStatus = status;
            mDeviceTypeValue = deviceTypeValue;
            mModelNumber = modelNumber;
            mDeviceIndex = deviceIndex;
            mAppInfoList = appInfoList;
        }

        public void setDuid(String duid) {
            mDuid = duid;
        }

        public void setStatus(int status) {
            mStatus = status;
        }

        public void setDeviceTypeValue(String deviceTypeValue) {
            mDeviceTypeValue = deviceTypeValue;
        }

        public void setModelNumber(String modelNumber) {
            mModelNumber = modelNumber;
        }

        public void setDeviceIndex(int index) {
            mDeviceIndex = index;
        }

        /**
         * Replaces the list reference; the previous list is neither cleared nor copied.
         */
        public void setAppInfoList(ArrayList<AppInfo> appInfoList) {
            mAppInfoList = appInfoList;
        }

        public String getDuid() {
            return mDuid;
        }

        public int getStatus() {
            return mStatus;
        }

        public String getDeviceTypeValue() {
            return mDeviceTypeValue;
        }

        public String getModelNumber() {
            return mModelNumber;
        }

        public int getDeviceIndex() {
            return mDeviceIndex;
        }

        public ArrayList<AppInfo> getAppInfoList() {
            return mAppInfoList;
        }
    }

    /**
     * One app entry tying an app id to its services, its resource strings and a PkgInfo; any of
     * these may be null if passed that way.
     */
    public static class AppInfo {
        private String mAppid;
        private ArrayList<ServiceInfo> mServiceInfoList;
        private ArrayList<String> mResourceList;
        private PkgInfo mPackageInfo;

        public AppInfo(String appid, ArrayList<ServiceInfo> serviceInfoList, ArrayList<String> resourceList, PkgInfo packageInfo) {
            mAppid = appid;
            mServiceInfoList = serviceInfoList;
            mResourceList = resourceList;
            mPackageInfo = packageInfo;
        }

        public void setAppid(String appid) {
            mAppid = appid;
        }

        public void setServiceInfoList(ArrayList<ServiceInfo> serviceInfoList) {
            mServiceInfoList = serviceInfoList;
        }

        public void setResourceList(ArrayList<String> resourceList) {
            mResourceList = resourceList;
        }

        public void setPackageInfo(PkgInfo packageInfo) {
            mPackageInfo = packageInfo;
        }

        public String getAppid() {
            return mAppid;
        }

        public ArrayList<ServiceInfo> getServiceInfoList() {
            return mServiceInfoList;
        }

        public ArrayList<String> getResourceList() {
            return mResourceList;
        }

        public PkgInfo getPackageInfo() {
            return mPackageInfo;
        }
    }

    /**
     * Pairs a service id with a status int; both can be changed later through the setters.
     */
    public static class ServiceInfo {

        private int mServiceId;
        private int mStatus;

        public ServiceInfo(int serviceId, int status) {
            mServiceId = serviceId;
            mStatus = status;
        }

        public void setServiceId(int serviceId) {
            mServiceId = serviceId;
        }

        public void setStatus(int status) {
            mStatus = status;
        }

        public int getServiceId() {
            return mServiceId;
        }

        public int getStatus() {
            return mStatus;
        }

    }

    /**
     * The four strings are set once in the constructor and exposed only by getters, so an instance
     * cannot be changed from outside.
     */
    public static class PkgInfo {
        private String pv;
        private String vc;
        private String os;
        private String ov;

        public PkgInfo(String pv, String vc, String os, String ov) {
            this.pv = pv;
            this.vc = vc;
            this.os = os;
            this.ov = ov;
        }

        public String getPv() {
            return pv;
        }

        public String getVc() {
            return vc;
        }

        public String getOs() {
            return os;
        }

        public String getOv() {
            return ov;
        }
    }


}
