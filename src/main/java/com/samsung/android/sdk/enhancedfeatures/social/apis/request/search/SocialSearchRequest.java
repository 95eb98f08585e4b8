/*
 * Search query whose Builder collects paging counts, a filter and order code, a meta counter flag
 * and optional identifiers and text to match. build() passes the builder to the private
 * constructor, which copies every value one for one, after which the request only exposes getters.
 * Each int and boolean defaults to 0 or false when its setter is skipped, while the Strings and
 * created_since stay null. A consumer can therefore tell an unset creation time from a set one,
 * but not an unset number from an explicit 0.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.request.search;

import com.samsung.android.sdk.enhancedfeatures.social.apis.request.BaseRequest;

public class SocialSearchRequest extends BaseRequest {
    /**
     * Paging and code values are stored unchecked, so zero or negative numbers reach the request
     * exactly as given.
     */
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
    /**
     * Boxed Long, unlike the int fields, so it can stay null when setCreatedSince is never called.
     */
    private Long created_since;
    private int order;
    /**
     * Primitive flag, false unless setMetaCounterList(true) is called.
     */
    private boolean meta_counter_list;

    /**
     * Every builder field has a matching line here. A new field needs a request field, a builder
     * field and setter, and a copy line; without the copy it silently keeps its default.
     */
    private SocialSearchRequest(Builder builder) {
        super(builder);
        this.display_count = builder.display_count;
        this.offset = builder.offset;
        this.filter = builder.filter;
        this.app_id = builder.app_id;
        this.sid = builder.sid;
        this.owner_id = builder.owner_id;
        this.description = builder.description;
        this.article_id = builder.article_id;
        this.comment_id = builder.comment_id;
        this.name = builder.name;
        this.meta_key = builder.meta_key;
        this.parent_id = builder.parent_id;
        this.group_id = builder.group_id;
        this.created_since = builder.created_since;
        this.order = builder.order;
        this.meta_counter_list = builder.meta_counter_list;
    }

    public int getDisplayCount() {
        return this.display_count;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getFilter() {
        return this.filter;
    }

    public String getAppId() {
        return this.app_id;
    }

    public int getSid() {
        return this.sid;
    }

    public String getOwnerId() {
        return this.owner_id;
    }

    public String getDescription() {
        return this.description;
    }

    public String getArticleId() {
        return this.article_id;
    }

    public String getCommentId() {
        return this.comment_id;
    }

    public String getName() {
        return this.name;
    }

    public String getMetaKey() {
        return this.meta_key;
    }

    public String getParentId() {
        return this.parent_id;
    }

    public String getGroupId() {
        return this.group_id;
    }

    /**
     * May return null; assigning the result to a long without a check throws NullPointerException.
     */
    public Long getCreatedSince() {
        return this.created_since;
    }

    public int getOrder() {
        return this.order;
    }

    public boolean getMetaCounterList() {
        return meta_counter_list;
    }

    public static class Builder extends BaseRequest.Builder<Builder> {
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

        public Builder setDisplayCount(int displayCount) {
            this.display_count = displayCount;
            return this;
        }

        public Builder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder setFilter(int filter) {
            this.filter = filter;
            return this;
        }

        public Builder setAppId(String appId) {
            this.app_id = appId;
            return this;
        }

        public Builder setSid(int sid) {
            this.sid = sid;
            return this;
        }

        public Builder setOwnerId(String ownerId) {
            this.owner_id = ownerId;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setArticleId(String articleId) {
            this.article_id = articleId;
            return this;
        }

        public Builder setCommentId(String commentId) {
            this.comment_id = commentId;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setMetaKey(String metaKey) {
            this.meta_key = metaKey;
            return this;
        }

        public Builder setParentId(String parentId) {
            this.parent_id = parentId;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.group_id = groupId;
            return this;
        }

        /**
         * Accepts null, which puts the creation time back to unset.
         */
        public Builder setCreatedSince(Long createdSince) {
            this.created_since = createdSince;
            return this;
        }

        public Builder setOrder(int order) {
            this.order = order;
            return this;
        }

        public Builder setMetaCounterList(boolean meta_counter_list) {
            this.meta_counter_list = meta_counter_list;
            return this;
        }

        /**
         * Each call builds a new request from the current builder values, so one builder can
         * produce several requests. Setter calls made afterwards do not reach requests already
         * built.
         */
        public SocialSearchRequest build() {
            return new SocialSearchRequest(this);
        }
    }
}
