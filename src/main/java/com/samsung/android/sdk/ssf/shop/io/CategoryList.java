/*
 * Holds the shop's categories as returned by a category list call, each an id with its name.
 */
package com.samsung.android.sdk.ssf.shop.io;

import com.samsung.android.sdk.ssf.SsfResult;

import java.util.ArrayList;

/** Answer to a category list request. */
public class CategoryList extends SsfResult {
    public ArrayList<Category> categories;

    public static class Category {
        public long categoryid;
        public String name;
    }
}
