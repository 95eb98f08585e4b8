package com.samsung.android.sdk.ssf.file.util;

/**
 * What a folder (group) upload is authorised with: the group, its folder token and the ORS server
 * that holds the folder.
 */
public class FolderSyncCredentials {
    public String groupId;
    public String folderToken;
    public String folderORSUrl;

    public FolderSyncCredentials(String groupId, String folderToken, String folderORSUrl) {
        this.groupId = groupId;
        this.folderToken = folderToken;
        this.folderORSUrl = folderORSUrl;
    }
}
