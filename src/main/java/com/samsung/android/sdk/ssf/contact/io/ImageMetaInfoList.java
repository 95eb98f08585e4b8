package com.samsung.android.sdk.ssf.contact.io;

import java.util.List;

/**
 * The images of the user's profile, as image meta data sent to the server.
 */
public class ImageMetaInfoList {
    public List<Object> imgs;
}
