/*
 * Holds one dated contact event as strings: type and date from the constructor, plus a label and
 * two further fields Data14 and Data15 set later.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.apis.response;

public class EventDetails {

  protected String TYPE;
  protected String LABEL;
  protected String DATE;
  protected String Data14, Data15;

  public String getData14() {
    return Data14;
  }

  public void setData14(String data14) {
    this.Data14 = data14;
  }

  public String getData15() {
    return Data15;
  }

  public void setData15(String data15) {
    this.Data15 = data15;
  }

  /**
   * The only constructor, so every instance starts with a type and date, while the label and the
   * Data fields start null.
   */
  public EventDetails(String type, String date) {
    this.TYPE = type;
    this.DATE = date;
  }

  public String getType() {
    return TYPE;
  }

  public void setType(String type) {
    this.TYPE = type;
  }

  public String getDate() {
    return DATE;
  }

  public void setDate(String data) {
    DATE = data;
  }

  public String getLabel() {
    return LABEL;
  }

  public void setLabel(String data) {
    LABEL = data;
  }
}
