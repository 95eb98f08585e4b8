package com.sec.android.app.billing.helper;

/** A credit-card billing request; UPHelper writes it to the JSON string the billing app reads. */
public class CreditCardData {
    public String appServiceID;
    public String country;
    public String upServerURL;
    public DeviceInfo deviceInfo;
    public UserInfo userInfo;
}
