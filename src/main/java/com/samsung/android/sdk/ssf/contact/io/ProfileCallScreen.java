package com.samsung.android.sdk.ssf.contact.io;

import com.samsung.android.sdk.ssf.SsfResult;

/**
 * The profile shown for a caller: name, status message and image address.
 */
public class ProfileCallScreen extends SsfResult {
    public String name;
    public String status;
    public String img;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getImage() {
        return img;
    }
}
