package com.samsung.android.sdk.ssf.group.io;

/**
 * A group a bulk delete touched, and whether it was deleted.
 */
public class DeletedGroupInfo {
    private String id;
    private Boolean deleted;

    public String getId() {
        return id;
    }

    public Boolean getDeleted() {
        return deleted;
    }
}
