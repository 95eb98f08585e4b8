/*
 * Response to an article update, adding the article id and update time to the request id and user
 * data from BaseResponse.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response.article;

import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;

public class UpdateArticleResponse extends BaseResponse {
    protected String article_id;
    /**
     * Boxed Long, so getUpdatedAt returns null until setUpdatedAt is called.
     */
    protected Long updated_at;

    public String getArticleId() {
        return article_id;
    }

    public void setArticleId(String article_id) {
        this.article_id = article_id;
    }

    public Long getUpdatedAt() {
        return updated_at;
    }

    public void setUpdatedAt(Long updated_at) {
        this.updated_at = updated_at;
    }
}
