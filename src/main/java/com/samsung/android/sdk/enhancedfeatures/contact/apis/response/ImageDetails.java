/*
 * Numbers an image string; setId and getNumber write and read the same field, which stays 0 under
 * the empty constructor.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.apis.response;

public class ImageDetails {

  protected int no;
  protected String img;

  public ImageDetails() {
  }

  public ImageDetails(int no, String img) {
    this.no = no;
    this.img = img;
  }

  public int getNumber() {
    return no;
  }

  public void setId(int id) {
    this.no = id;
  }

  public String getImage() {
    return img;
  }

  public void setImage(String data) {
    this.img = data;
  }

}
