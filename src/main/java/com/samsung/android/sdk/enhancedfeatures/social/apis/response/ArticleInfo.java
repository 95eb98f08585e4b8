/*
 * Holds one created article's id, name and creation time as plain getters and setters. No field is
 * checked, so any of them may be null.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response;

/**
 * An article a batch created.
 */
public class ArticleInfo {
    private String articleId;
    private String name;
    /**
     * This is a boxed Long, so an absent time stays null instead of turning into zero.
     */
    private Long createdAt;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }
}
