package com.samsung.android.sdk.ssf.share.io;

/**
 * The outcome of a message to the recipients of a share: the recipients reached.
 */
public class ShareMessageResponse {
    public java.util.List<PhoneNumber> to_list;
}
