package com.renreria.ink.willformat;

/** This enum describes file content types and links MIME types to file extensions
or fixed file names.
*/
public enum ContentType {

    /**
     * For IMAGE_JPEG, "jpeg" is listed first, so getExtension returns it, while "jpg" still
     * matches on lookup.
     */
    IMAGE_PNG ("image/png", new String[]{"png"}),
    IMAGE_JPEG ("image/jpeg", new String[]{"jpeg", "jpg"}),
    WILL_PATHS ("application/vnd.willfileformat.path+protobuf", new String[]{"protobuf"}),
    WILL_PAINTS ("application/vnd.willfileformat.paint+protobuf", Format.PAINTS_FILEPATH),
    CORE_PROPERTIES ("application/vnd.openxmlformats-package.core-properties+xml",
            Format.CORE_PROPERTIES_FILEPATH),
    EXTENDED_PROPERTIES ("application/vnd.willfileformat.extended-properties+xml",
            Format.EXTENDED_PROPERTIES_FILEPATH),
    SECTION ("image/svg+xml", new String[]{"svg"}),
    ;

    private String[] extension;
    private String filenameOverride;

    private String contentType;

    /**
     * Constructor for types that are identified by a fixed file name instead of an extension.
     *
     * @param contentType -- MIME type
     * @param extension -- file name that identifies files of this type
     */
    ContentType(final String contentType, final String extension) {
        // A null extension array marks a fixed-name type. getContentTypeByFileName relies on this
        // to choose its first pass.
        this.contentType = contentType;
        this.extension = null;
        this.filenameOverride = extension;
    }

    /**
     * Constructor for types that are identified by their file extensions.
     *
     * @param contentType MIME type of the files
     * @param extension file extensions, associated with the MIME type
     */
    ContentType(final String contentType, final String[] extension) {
        this.contentType = contentType;
        this.extension = extension;
        this.filenameOverride = null;
    }

    /**
     * Finds the content type for an object name. Types with a fixed file name are matched first,
     * then types are matched by file extension (case-insensitive).
     *
     * @param objectName object name in the zip archive
     * @return ContentType of the corresponding ContentType object, or null, if it is unknown
     */
    public static ContentType getContentTypeByFileName(final String objectName) {
        // objectName must not be null.
        String fileExt = getExtensionFromFilename(objectName);
        // Fixed-name types are checked first with a case-sensitive endsWith. A name ending in an
        // override wins even if its extension would match another type.
        for (ContentType contentType : values()) {        // Search among all "extension-less" types
            if (contentType.getExtensions() == null  && objectName.endsWith(contentType.getFilenameOverride())) {
                return contentType;
            }
        }
        for (ContentType contentType : values()) {       // Search among all types with extensions
            if (contentType.getExtensions() != null) {
                for(String extension : contentType.getExtensions()) {
                    // Extensions match case-insensitively, so "Page.PNG" gives IMAGE_PNG.
                    if (fileExt.equalsIgnoreCase(extension)) {
                        return contentType;
                    }
                }

            }
        }
        // Null for any name matching neither a fixed name nor a known extension.
        return null;
    }

    private static String getExtensionFromFilename(final String fileName) {
        // The last dot is used, so "a.b.svg" yields "svg".
        int extensionDividerPos = fileName.lastIndexOf('.');
        // The position must be above 0, so a name starting with its only dot, such as ".png",
        // yields "" and matches no extension.
        return extensionDividerPos > 0 ? fileName.substring(extensionDividerPos+1) : "";
    }

    /** Returns the MIME type string for the particular type */
    public String getContentType() {
        return contentType;
    }

    /** Returns the default file  extension for the particular type or {@code null} if not defined. */
    public String getExtension() {
        // The first listed extension is treated as the default.
        return (extension != null) ? extension[0] : null;
    }

    /** Returns the file extensions, associated with the particular MIME type or {@code null} if not defined. */
    public String[] getExtensions() {
        return extension;
    }

    /** Returns the filename override for the MIME type, which doesn't have an extension */
    public String getFilenameOverride() {
        return filenameOverride;
    }
}
