/*
 * Holds the answer to a bulk delete in private fields with no setters; the getters give the count
 * and each group's outcome.
 */
package com.samsung.android.sdk.ssf.group.io;

import java.util.List;

/**
 * The groups a bulk delete touched.
 */
public class GroupDeleteResponse {
    private int groups_count;
    private List<DeletedGroupInfo> groups;

    public int getGroups_count() {
        return groups_count;
    }

    public List<DeletedGroupInfo> getGroups() {
        return groups;
    }
}
