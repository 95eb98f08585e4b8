package com.samsung.android.sdk.ssf.shop.io;

import java.util.ArrayList;

/**
 * One shop item as the server describes it (the item list's entries and a download answer's item).
 */
public class ItemList {
    public long itemid;
    public ArrayList<Title> title;
    public String panelurl;
    public String contenturl;
    public long expirytime;
    public long version;
    public int count;
    public long filesize;
    public ArrayList<Children> children;

    /** A title in one language. */
    public static class Title {
        public String lang;
        public String value;
    }
}
