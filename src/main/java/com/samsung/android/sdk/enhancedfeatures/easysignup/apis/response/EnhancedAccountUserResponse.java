/*
 * Holds a user lookup result: a status int with its description, a device type, the user's service
 * list, a list of Child devices and two PackageInfo entries. ServiceInfo pairs a service id with a
 * condition value and is reused both at the top level and inside each Child. All values are set
 * once in the constructors and exposed by getters that return the stored lists directly. The
 * toString methods nest, so printing the response prints every service, child and package entry.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response;

import java.util.ArrayList;

public class EnhancedAccountUserResponse {
    private String deviceType;
    private int st;
    private String statusDesc;
    private ArrayList<ServiceInfo> svc;
    private ArrayList<Child> children;
    private PackageInfo esu_pkg;
    private PackageInfo pkg;

    /**
     * Parameter order differs from field order: the service list comes before the child list, and
     * esuPackage comes before applicationPackage.
     */
    public EnhancedAccountUserResponse(int status, String statusDescription, String deviceType, ArrayList<ServiceInfo> serviceInfo, ArrayList<Child> childInfo, PackageInfo esuPackage, PackageInfo applicationPackage) {
        this.st = status;
        this.statusDesc = statusDescription;
        this.deviceType = deviceType;
        this.children = childInfo;
        this.svc = serviceInfo;
        this.esu_pkg = esuPackage;
        this.pkg = applicationPackage;
    }

    public int getStatus() {
        return st;
    }

    public String getStatusDescription() {
        return statusDesc;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public ArrayList<ServiceInfo> getServiceInfo() {
        return this.svc;
    }

    public ArrayList<Child> getChildInfo() {
        return this.children;
    }

    public PackageInfo getEsuPackageInfo() {
        return this.esu_pkg;
    }

    public PackageInfo getApplicationPackageInfo() {
        return this.pkg;
    }

    public static class ServiceInfo {
        private int sid;
        private int sc;

        public ServiceInfo(int serviceId, int serviceCondition) {
            this.sid = serviceId;
            this.sc = serviceCondition;
        }

        public int getSerivceId() {
            return sid;
        }

        public int getServiceCondition() {
            return sc;
        }

        /**
         * The output begins with a space, so an ArrayList holding ServiceInfo(7, 1) prints as "[
         * [sid=7, sc=1]]".
         */
        public String toString(){
            return " [sid=" + sid
                    +", sc=" + sc
                    +"]";
        }

    }

    public static class Child {
        private String duid;
        private int device_index;
        private ArrayList<ServiceInfo> svc;
        private String deviceType;

        /**
         * The second argument, named ccc, is stored as device_index and returned by getDeviceIdx.
         */
        public Child(String duid, int ccc, ArrayList<ServiceInfo> serviceInfo, String deviceType) {
            this.duid = duid;
            this.device_index = ccc;
            this.svc = serviceInfo;
            this.deviceType = deviceType;
        }

        public String getDUID() {
            return duid;
        }

        public int getDeviceIdx() {
            return device_index;
        }

        /**
         * Despite its name, this returns the child's ServiceInfo list.
         */
        public ArrayList<ServiceInfo> getServiceCondition() {
            return svc;
        }

        public String getDeviceType()
        {
            return deviceType;
        }

        public String toString(){
            return "Child [ Duid=" + duid
                    +", idx=" + device_index
                    +", Svc =" + svc
                    +", DeviceType=" + deviceType
                    +"]";
        }
    }

    /**
     * An app id with a string returned by getVersionCode, both fixed at construction.
     */
    public static class PackageInfo {
        private String appid;
        private String vc;

        public PackageInfo(String appid, String vc) {
            this.appid = appid;
            this.vc = vc;
        }

        public String getAppId() {
            return this.appid;
        }

        public String getVersionCode() {
            return this.vc;
        }

        public String toString(){
            return "PackageInfo [ appid=" + appid
                    +", vc=" + vc
                    +"]";
        }
    }

    /**
     * Null lists or packages print as "null" through string concatenation rather than throwing.
     */
    public String toString(){
        return "Response [status=" + st
                +", Description of status=" + statusDesc
                +", Device type value=" + deviceType
                +", ServiceInfo =" + svc
                +", child= " + children
                +", esu pkg=" + esu_pkg
                +", pkg=" + pkg
                +"]";
    }

}
