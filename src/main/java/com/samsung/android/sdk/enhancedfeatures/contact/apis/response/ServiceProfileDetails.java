package com.samsung.android.sdk.enhancedfeatures.contact.apis.response;

/**
 * A number that uses a service: the user's unique device id, the number and the service id.
 */
public class ServiceProfileDetails {
    private String duid;
    private String msisdn;
    private int serviceId;

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }
}
