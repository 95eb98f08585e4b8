/*
 * Holds one postal address as plain strings: a type set at construction, plus label, street, PO
 * box, city, region, postcode, country and two further fields Data1 and Data6. Every field except
 * the type is null until its setter runs, and each setter simply replaces the stored reference.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.apis.response;

public class AddressDetails {

  /**
   * Upper-case names aside, these are ordinary mutable fields, visible to subclasses and to this
   * package.
   */
  protected String TYPE;
  protected String LABEL;
  protected String POBOX, CITY, REGION, POSTCODE, COUNTRY;
  protected String STREET;
  protected String Data1, Data6;

  public String getData1() {
    return Data1;
  }

  public void setData1(String data1) {
    this.Data1 = data1;
  }

  public String getData6() {
    return Data6;
  }

  public void setData6(String data6) {
    this.Data6 = data6;
  }

  public AddressDetails(String type) {
    this.TYPE = type;
  }

  public String getType() {
    return TYPE;
  }

  public void setType(String type) {
    this.TYPE = type;
  }

  public String getLabel() {
    return LABEL;
  }

  public void setLabel(String data) {
    LABEL = data;
  }

  public String getStreet() {
    return STREET;
  }

  public void setStreet(String data) {
    STREET = data;
  }

  public String getPoBox() {
    return POBOX;
  }

  public void setPobox(String data) {
    POBOX = data;
  }

  public String getCity() {
    return CITY;
  }

  public void setCity(String data) {
    CITY = data;
  }

  public String getRegion() {
    return REGION;
  }

  public void setRegion(String data) {
    REGION = data;
  }

  public String getPostCode() {
    return POSTCODE;
  }

  public void setPostCode(String data) {
    POSTCODE = data;
  }

  public String getCountry() {
    return COUNTRY;
  }

  public void setCountry(String data) {
    COUNTRY = data;
  }

}
