package com.samsung.android.sdk.ssf.shop.io;

import com.samsung.android.sdk.ssf.SsfResult;

import java.util.ArrayList;

/** Answer to a content type request: the content types the shop offers. */
public class ContentTypes extends SsfResult {
    public ArrayList<String> contenttypes;
}
