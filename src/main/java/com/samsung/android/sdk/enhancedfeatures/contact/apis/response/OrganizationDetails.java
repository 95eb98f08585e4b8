/*
 * Holds a company, position and department for a contact. They are either filled together by the
 * three-argument constructor or left null by the empty one and then set field by field.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.apis.response;

public class OrganizationDetails {

  protected String com;
  protected String pst;
  protected String depart;

  public OrganizationDetails() {
  }

  public OrganizationDetails(String company, String position, String department) {
    this.com = company;
    this.pst = position;
    this.depart = department;
  }

  public String getCompany() {
    return com;
  }

  public void setCompany(String company) {
    this.com = company;
  }

  public String getPosition() {
    return pst;
  }

  public void setPosition(String position) {
    this.pst = position;
  }

  public String getDepartment() {
    return depart;
  }

  public void setDepartment(String department) {
    this.depart = department;
  }


}
