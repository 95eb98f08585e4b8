package com.samsung.android.sdk.ssf.share.io;

import java.util.List;

/**
 * A message to the recipients of a share.
 */
public class ShareMessageRequest {
    public List<PhoneNumber> to_list;
    public String message;
}
