/*
 * Describes media attached to a chat message: a Type tag plus whichever payload fits it, such as
 * FileContent entries, shop content ids, a url, or a latitude and longitude kept as strings. The
 * constructor stores each argument as given, with no checks. The getters return the same list
 * objects, so callers share them with this instance. Type maps between its constants and integer
 * codes.
 */
package com.samsung.android.sdk.enhancedfeatures.chat.apis.request;

import java.util.ArrayList;

public class ChatMedia {
    private Type type;
    private ArrayList<FileContent> fileContents;
    private ArrayList<String> shopContentIds;
    private String url;
    private String longitude;
    private String latitude;

    /**
     * Arguments come as latitude then longitude, the reverse of the field order above, so watch
     * the order when calling.
     */
    public ChatMedia(Type type, ArrayList<FileContent> fileContents, ArrayList<String> shopContentIds, String url, String latitude, String longitude) {
        this.type = type;
        this.fileContents = fileContents;
        this.shopContentIds = shopContentIds;
        this.url = url;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     *
     * @return type
     */
    public Type getType() {
        return type;
    }


    /**
     *
     * @return fileContents
     */
    public ArrayList<FileContent> getFileContents() {
        return fileContents;
    }

    /**
     *
     * @return shopContentIds
     */
    public ArrayList<String> getShopContentIds() {
        return shopContentIds;
    }

    /**
     *
     * @return url
     */
    public String getUrl() {
        return url;
    }


    /**
     *
     * @return latitude
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     *
     * @return longitude
     */
    public String getLongitude() {
        return longitude;
    }

    public static enum Type {
        FILE(0), STICKER(1), LOCATION(2);

        /**
         * These named codes let valueOf switch on constants. They must stay equal to the values
         * given to FILE, STICKER and LOCATION above.
         */
        public static final int FILE_VALUE = 0;
        public static final int STICKER_VALUE = 1;
        public static final int LOCATION_VALUE = 2;
        private final int value;

        Type(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Overloads the name-based lookup with an int lookup. Any code other than 0, 1 or 2 falls
         * through the switch and returns null, e.g. valueOf(5), so callers must check the result.
         */
        public static Type valueOf(int value) {
            Type type = null;
            switch (value) {
                case FILE_VALUE:
                    type = FILE;
                    break;
                case STICKER_VALUE:
                    type = STICKER;
                    break;
                case LOCATION_VALUE:
                    type = LOCATION;
                    break;
            }
            return type;
        }

    }

    /**
     * One attached file: its url, a type string, its name and its size as a long, all set once in
     * the constructor.
     */
    public static class FileContent {
        private String url;
        private String type;
        private String name;
        private long size;

        public FileContent(String url, String type, String name, long size) {
            this.url = url;
            this.type = type;
            this.name = name;
            this.size = size;
        }

        /**
         *
         * @return url
         */
        public String getUrl() {
            return url;
        }

        /**
         *
         * @return type
         */
        public String getType() {
            return type;
        }

        /**
         *
         * @return name
         */
        public String getName() {
            return name;
        }

        /**
         *
         * @return size
         */
        public long getSize() {
            return size;
        }

    }
}
