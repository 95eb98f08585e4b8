/*
 * Holds one article meta data entry: the article id, key, value and creation time, plus
 * BaseResponse's request fields. SocialSearchTransaction builds one of these for each
 * ArticleMetaDataResponse in a search page, copying that item's created time into createdAt.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response.articlemetadata;

import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;

/**
 * An article's meta data entry.
 */
public class GetArticleMetaDataResponse extends BaseResponse {
    private String articleId;
    private String metaKey;
    /**
     * The value is stored as the String it was given. Nothing here parses it or checks its type.
     */
    private String value;
    /**
     * This is a boxed Long, so an entry without a creation time carries null rather than 0.
     */
    private Long createdAt;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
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
