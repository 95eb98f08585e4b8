/*
 * Holds the metadata of one shared content item (path, type, size, status, name, ids, URI and a
 * tag) and lets it cross component boundaries as a Parcelable. The five-argument constructor and
 * the setters fill it. writeToParcel and readFromParcel move a fixed subset of fields in the same
 * order, and CREATOR rebuilds instances from a Parcel. Identity for equals and hashCode rests
 * solely on contentId.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.util;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentData implements Parcelable {
    private String path;
    private String type;
    private long size = 0;
    private String status;
    private int statusCode;

    private String name;

    private int contentId;
    private int contentType = 0;

    private String contentUri;

    private String contentTag = null;
    public ContentData() {
    }

    /**
     * Sets only contentId and leaves every other field at its default, which is enough for equals
     * and hashCode lookups since those read contentId alone.
     */
    public ContentData(int contentId) {
        setContentID(contentId);
    }

    public ContentData(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Starts every item in the "Waiting" status, while statusCode, contentId, contentType and
     * contentTag keep their defaults (0, 0, 0, null).
     */
    public ContentData(String path, String name, String type, long size, String contentUri) {
        this.path = path;
        this.type = type;
        this.size = size;
        this.name = name;
        this.contentUri = contentUri;
        this.status = "Waiting";

        // When no file path is given, the content URI doubles as the path, so getPath returns the
        // URI string for items known only by URI.
        if (path == null)
            this.path = contentUri;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The "\\n" escapes put a backslash and the letter n between fields, not a line break, so
        // the result stays on one line; contentType and contentTag are not included.
        sb.append(
                " [path=" + this.path + "\\n"
                + "type=" + this.type + "\\n"
                + "size=" + this.size + "\\n"
                + "status=" + this.status + "\\n"
                + "statusCode=" + this.statusCode + "\\n"
                + "contentId=" + this.contentId + "\\n"
                + "contentUri=" + this.contentUri + "\\n"
                + "name=" + this.name
                + "]");

        return sb.toString();
    }

    /**
     * Two items are equal exactly when their contentId values match, whatever their paths, names
     * or status.
     */
    @Override
    public boolean equals(Object object) {
        boolean result = false;

        if (object != null && object instanceof ContentData) {
            result = (this.contentId == ((ContentData) object).contentId);
        }

        return result;
    }

    /**
     * Returns contentId itself, matching equals, so items with the same id always share a hash
     * code.
     */
    @Override
    public int hashCode() {
        return contentId;
    }

    /**
     * Reads path, type, size, status, contentUri and contentType in exactly the order
     * writeToParcel writes them, so a change to one method must be mirrored in the other or the
     * fields shift. name, statusCode, contentId and contentTag are not carried, so an unparceled
     * copy has contentId 0 and compares equal to any other item with contentId 0.
     */
    private void readFromParcel(Parcel in) {
        path = in.readString();
        type = in.readString();
        size = in.readLong();
        status = in.readString();
        contentUri = in.readString();
        contentType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(type);
        dest.writeLong(size);
        dest.writeString(status);
        dest.writeString(contentUri);
        dest.writeInt(contentType);
    }

    /**
     * Lets Parcel readers rebuild items through the Parcel constructor; newArray only allocates an
     * array of the requested length with null entries.
     */
    public static final Parcelable.Creator<ContentData> CREATOR = new Parcelable.Creator<ContentData>() {
        @Override
        public ContentData[] newArray(int size) {
            return new ContentData[size];
        }

        @Override
        public ContentData createFromParcel(Parcel in) {
            return new ContentData(in);
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int code) {
        this.statusCode = code;
    }

    public int getContentID() {
        return contentId;
    }

    public void setContentID(int contentID) {
        this.contentId = contentID;
    }

    public String getFileContentUri() {
        return contentUri;
    }

    public void setFileContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    /**
     * Returns the same contentId as getContentID, widened to long.
     */
    public long getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentTag() {
        return contentTag;
    }

    public void setContentTag(String contentTag) {
        this.contentTag = contentTag;
    }
}
