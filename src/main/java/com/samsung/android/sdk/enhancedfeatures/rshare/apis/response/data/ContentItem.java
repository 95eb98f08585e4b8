/*
 * One content of a share as a plain bean: every field is an object type, so each getter returns
 * null until its setter runs, and no value is checked.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.data;

/**
 * A content of a share: its original, type, name, size, thumbnails and how it last changed.
 */
public class ContentItem {
    private String original;
    private String contentType;
    private String name;
    /**
     * Boxed, so unboxing getSize() or getUpdateType() to a long throws NullPointerException while
     * unset; no set of allowed update types is checked here.
     */
    private Long size;
    private String thumbnail;
    private String bigThumbnail;
    private Long updateType;

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * The accessors are spelled getbigThumbnail and setbigThumbnail, with a lowercase b, so
     * callers and any name-based mapping must use exactly that spelling.
     */
    public String getbigThumbnail() {
        return bigThumbnail;
    }

    public void setbigThumbnail(String bigThumbnail) {
        this.bigThumbnail = bigThumbnail;
    }

    public Long getUpdateType() {
        return updateType;
    }

    public void setUpdateType(Long updateType) {
        this.updateType = updateType;
    }
}
