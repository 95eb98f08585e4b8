package com.samsung.android.sdk.ssf.shop.io;

/** One sticker inside a sticker package. */
public class Children {
    public long itemid;
}
