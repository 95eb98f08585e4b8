package com.samsung.android.sdk.ssf.shop.io;

import com.samsung.android.sdk.ssf.SsfResult;

import java.util.ArrayList;

/** Answer to an item list request. */
public class ItemListEntry extends SsfResult {
    public int total;
    public ArrayList<ItemList> items;
}
