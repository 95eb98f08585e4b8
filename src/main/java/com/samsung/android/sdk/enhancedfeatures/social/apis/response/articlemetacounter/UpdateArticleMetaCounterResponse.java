/*
 * Carries the result of changing an article counter: the article id, meta key, integer value and
 * update time, each behind a get and set pair.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response.articlemetacounter;

import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;

public class UpdateArticleMetaCounterResponse extends BaseResponse {
    protected String article_id;
    protected String meta_key;
    protected int value;
    /**
     * A wrapper, unlike value, so it stays null when no time was set and getUpdatedAt returns that
     * null as is.
     */
    protected Long updated_at;

    public String getArticleId() {
        return article_id;
    }

    public void setArticleId(String article_id) {
        this.article_id = article_id;
    }

    public String getMetaKey() {
        return meta_key;
    }

    public void setMetaKey(String meta_key) {
        this.meta_key = meta_key;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Long getUpdatedAt() {
        return updated_at;
    }

    public void setUpdatedAt(Long updated_at) {
        this.updated_at = updated_at;
    }
}
