/*
 * Pairs an app id string with an integer service id; svcId stays 0 and appId stays null until set.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.apis.response;

public class AppSerivceIDDetails {

  private String appId;
  private int svcId;

  public String getAppid() {
    return appId;
  }

  public void setAppId(String data) {
    appId = data;
  }

  public int getSvcId() {
    return svcId;
  }

  public void setSvcId(int data) {
    svcId = data;
  }

}
