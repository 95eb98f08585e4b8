package com.samsung.android.sdk.enhancedfeatures.shop.apis;

/**
 * Sizes, in pixels, of the shop items requested from the server: content, panel, thumbnail and
 * preview, each as width and height.
 */
public class Dimensions {
    public int contentWidth;
    public int contentHeight;
    public int panelWidth;
    public int panelHeight;
    public int thumbnailWidth;
    public int thumbnailHeight;
    public int previewWidth;
    public int previewHeight;

    public Dimensions(int contentWidth, int contentHeight, int panelWidth, int panelHeight, int thumbnailWidth,
            int thumbnailHeight, int previewWidth, int previewHeight) {
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.panelWidth = panelWidth;
        this.panelHeight = panelHeight;
        this.thumbnailWidth = thumbnailWidth;
        this.thumbnailHeight = thumbnailHeight;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }
}
