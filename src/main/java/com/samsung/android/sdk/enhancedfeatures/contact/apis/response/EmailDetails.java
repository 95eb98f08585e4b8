/*
 * Holds one email entry as type, label and address strings, each null until its setter runs; there
 * is only the default constructor.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.apis.response;

public class EmailDetails {

  protected String TYPE;
  protected String LABEL;
  protected String ADDRESS;

  public String getType() {
    return TYPE;
  }

  public void setType(String type) {
    this.TYPE = type;
  }

  public String getAddress() {
    return ADDRESS;
  }

  public void setAddress(String data) {
    ADDRESS = data;
  }

  public String getLabel() {
    return LABEL;
  }

  public void setLabel(String label) {
    LABEL = label;
  }
}
