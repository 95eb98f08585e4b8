package com.samsung.android.sdk.enhancedfeatures.contact.internal.sync.data;

/**
 * One profile image of a contact to download: the contact's raw id, the image number and its address.
 */
public class ImageMetaInfo {
    private final String id;
    private final int no;
    private final String image;

    public ImageMetaInfo(String id, int no, String image) {
        this.id = id;
        this.no = no;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public int getNo() {
        return no;
    }

    public String getImage() {
        return image;
    }
}
