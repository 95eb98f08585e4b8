/*
 * Bundles a push notification's type, session info, app data and timestamp, all supplied at
 * construction and replaceable through setters.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.apis.response;

public class ProfilePushInfo {
  protected String sessionInfo;
  protected String appData;
  protected Long timeStamp;
  protected int pushType;

  public ProfilePushInfo(int pushType, String sessionInfo, String appData, Long timeStamp) {
    this.pushType = pushType;
    this.sessionInfo = sessionInfo;
    this.appData = appData;
    this.timeStamp = timeStamp;
  }

  public int getpushType() {
    return pushType;
  }

  public void setpushType(int data) {
    this.pushType = data;
  }

  public String getSessionInfo() {
    return sessionInfo;
  }

  public void setSessionInfo(String data) {
    this.sessionInfo = data;
  }

  public String getAppData() {
    return appData;
  }

  public void setAppData(String data) {
    this.appData = data;
  }

  /**
   * Unboxes the stored Long, so an instance built with a null timestamp throws
   * NullPointerException here until setTimeStamp stores a value.
   */
  public long getTimeStamp() {
    return timeStamp;
  }

  public void setTimeStamp(long data) {
    this.timeStamp = data;
  }
}
