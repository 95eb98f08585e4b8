package com.samsung.android.sdk.ssf.social.io;

/**
 * An article created in a batch: id, name and creation time.
 */
public class ArticleDetails {
    private String article_id;
    private String name;
    private Long created_time;

    public String getArticleId() {
        return article_id;
    }

    public String getName() {
        return name;
    }

    public Long getCreatedTime() {
        return created_time;
    }
}
