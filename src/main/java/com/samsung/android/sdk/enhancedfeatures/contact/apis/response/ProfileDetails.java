/*
 * Carries one contact profile as plain mutable state. It holds identity and phone strings, name,
 * status, image and URL, an integer service id, type and privacy. It also holds lists of events,
 * addresses, emails, app service ids and images, and one organization. There is only the default
 * constructor, so every reference field starts null and every int starts 0 until a setter runs.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.apis.response;

import java.util.ArrayList;
import java.util.List;

public class ProfileDetails {

  /**
   * msisdn is stored apart from the country code and phone number fields; no accessor here derives
   * one from the others.
   */
  protected String msisdn;
  protected String id;
  protected String cc;
  protected String pn;
  protected String nm;
  protected String status;
  protected String img;
  protected int sids;
  /**
   * List setters keep the very list passed in and getters return it, so later changes by either
   * side are seen by the other. getImageList exposes the concrete ArrayList type while the other
   * lists are typed as List.
   */
  protected List<EventDetails> evnt;
  protected List<AddressDetails> adrs;
  protected List<EmailDetails> mail;
  protected OrganizationDetails org;
  protected List<AppSerivceIDDetails> appServiceId;
  protected String url;
  protected ArrayList<ImageDetails> imgs;
  protected String duid;
  /**
   * ty is a String and type an int; they are separate fields with their own accessors, and setting
   * one leaves the other unchanged.
   */
  protected String ty;
  protected String old;
  protected int type;
  /**
   * Kept as a raw int; nothing in this class checks its range.
   */
  protected int privacy;
  protected String deviceId;
  protected String presence;

  public String getOld() {
    return old;
  }

  public void setOld(String data) {
    this.old = data;
  }

  public String getPresence() {
    return presence;
  }

  public void setPresence(String presence) {
    this.presence = presence;
  }

  public String getTy() {
    return ty;
  }

  public void setTy(String data) {
    this.ty = data;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getDeviceUniqueId() {
    return duid;
  }

  public void setDeviceUniqueId(String data) {
    this.duid = data;
  }

  public String getMsisdn() {
    return msisdn;
  }

  public void setMsisdn(String data) {
    this.msisdn = data;
  }

  public String getId() {
    return id;
  }

  public void setId(String data) {
    this.id = data;
  }

  public String getCountryCode() {
    return cc;
  }

  public void setCountryCode(String data) {
    this.cc = data;
  }

  public String getPhoneNumber() {
    return pn;
  }

  public void setPhoneNumber(String data) {
    this.pn = data;
  }

  public String getName() {
    return nm;
  }

  public void setName(String data) {
    this.nm = data;
  }

  public String getImage() {
    return img;
  }

  public void setImage(String data) {
    this.img = data;
  }

  public int getServiceId() {
    return sids;
  }

  public void setServiceId(int data) {
    this.sids = data;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String data) {
    this.status = data;
  }

  public List<EventDetails> getEventList() {
    return evnt;
  }

  public void setEventList(List<EventDetails> data) {
    this.evnt = data;
  }

  public List<AddressDetails> getAddressList() {
    return adrs;
  }

  public void setAddressList(List<AddressDetails> data) {
    this.adrs = data;
  }

  public List<EmailDetails> getMailList() {
    return mail;
  }

  public void setMailList(List<EmailDetails> data) {
    this.mail = data;
  }

  public OrganizationDetails getOrganization() {
    return org;
  }

  public void setOrganization(OrganizationDetails org) {
    this.org = org;
  }

  public List<AppSerivceIDDetails> getAppServiceIdList() {
    return appServiceId;
  }

  public void setAppServiceIdList(List<AppSerivceIDDetails> data) {
    this.appServiceId = data;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String data) {
    this.url = data;
  }

  public ArrayList<ImageDetails> getImageList() {
    return imgs;
  }

  public void setImageList(ArrayList<ImageDetails> data) {
    this.imgs = data;
  }

  public int getPrivacy() {
    return privacy;
  }

  public void setPrivacy(int data) {
    this.privacy = data;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String data) {
    this.deviceId = data;
  }

}
