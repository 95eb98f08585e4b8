/*
 * Holds one comment meta data entry: the comment id, key, value and creation time, plus
 * BaseResponse's request fields. SocialSearchTransaction builds one of these for each
 * CommentMetaDataResponse in a search page, copying that item's created time into createdAt.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response.commentmetadata;

import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;

/**
 * A comment's meta data entry.
 */
public class GetCommentMetaDataResponse extends BaseResponse {
    private String commentId;
    private String metaKey;
    /**
     * The value is stored as the String it was given. Nothing here parses it or checks its type.
     */
    private String value;
    /**
     * This is a boxed Long, so an entry without a creation time carries null rather than 0.
     */
    private Long createdAt;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getMetaKey() {
        return metaKey;
    }

    public void setMetaKey(String metaKey) {
        this.metaKey = metaKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }
}
