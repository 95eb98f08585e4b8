/*
 * Holds the parameters of a search of articles and comments, filled through one setter per field;
 * no method here reads them back. An int field that is never set stays 0 and meta_counter_list
 * stays false, so the object cannot tell an unset value from a zero. created_since is a boxed Long
 * and stays null until it is set.
 */
package com.samsung.android.sdk.ssf.social.io;

/**
 * Body of a search of articles and comments: the page, the filter and the values to match.
 */
public class SearchSocialRequest {
    private int display_count;
    private int offset;
    private int filter;
    private String app_id;
    private int sid;
    private String owner_id;
    private String description;
    private String article_id;
    private String comment_id;
    private String name;
    private String meta_key;
    private String parent_id;
    private String group_id;
    private Long created_since;
    private int order;
    private boolean meta_counter_list;

    /**
     * Page size; used with setOffset to pick which slice of the results is asked for.
     */
    public void setDisplayCount(int display_count) {
        this.display_count = display_count;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public void setAppId(String app_id) {
        this.app_id = app_id;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setOwnerId(String owner_id) {
        this.owner_id = owner_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setArticleId(String article_id) {
        this.article_id = article_id;
    }

    public void setCommentId(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMetaKey(String meta_key) {
        this.meta_key = meta_key;
    }

    public void setParentId(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setGroupId(String group_id) {
        this.group_id = group_id;
    }

    /**
     * Boxed, so unlike the int fields it can be left null, and passing null clears a value set
     * earlier.
     */
    public void setCreatedSince(Long created_since) {
        this.created_since = created_since;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setMetaCounterList(boolean meta_counter_list) {
        this.meta_counter_list = meta_counter_list;
    }
}
