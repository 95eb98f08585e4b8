package com.samsung.android.sdk.ssf.share.io;

/**
 * The folder share's token and the ORS server address that holds the folder.
 */
public class CreateFolderShareItemsResponse {
    public String folder_token;
    public String ors_region_url;
}
