package com.samsung.android.sdk.ssf.share.io;

import java.util.ArrayList;
import java.util.List;

/**
 * Items to add to a folder share (may be none when only the folder token is wanted).
 */
public class CreateFolderShareItemsRequest {
    public List<ContentForShare> contents = new ArrayList<>();

    public CreateFolderShareItemsRequest(List<ContentForShare> contents) {
        if (contents != null) {
            this.contents = contents;
        }
    }
}
