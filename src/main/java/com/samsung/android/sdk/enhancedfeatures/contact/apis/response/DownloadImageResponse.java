package com.samsung.android.sdk.enhancedfeatures.contact.apis.response;

/**
 * A downloaded profile image: the contact's raw id, the profile type, its address, where it was
 * saved and its bytes; for a caller's profile also the name and status message.
 */
public class DownloadImageResponse {
    private String rawId;
    private int profileType;
    private String imageUrl;
    private String imageLocalFilePath;
    private byte[] imageContent;
    private String name;
    private String status;

    public DownloadImageResponse() {
    }

    public DownloadImageResponse(String rawId, int profileType, String imageUrl, String imageLocalFilePath,
            byte[] imageContent) {
        this.rawId = rawId;
        this.profileType = profileType;
        this.imageUrl = imageUrl;
        this.imageLocalFilePath = imageLocalFilePath;
        this.imageContent = imageContent;
    }

    public String getRawId() {
        return rawId;
    }

    public String getImageLocalFilePath() {
        return imageLocalFilePath;
    }

    public void setImageContent(byte[] imageContent) {
        this.imageContent = imageContent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
