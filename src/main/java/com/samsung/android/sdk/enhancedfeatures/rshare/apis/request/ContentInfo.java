/*
 * Holds one content entry as public mutable fields, while hashCode keeps Object's identity-based
 * value.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import android.net.Uri;

public class ContentInfo {
    public int updateType;
    public String contentTag;
    public Uri contentUri;
    public String remoteUri;
    public String fileName;

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
