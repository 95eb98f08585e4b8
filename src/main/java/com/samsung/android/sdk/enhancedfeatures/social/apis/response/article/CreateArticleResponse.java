/*
 * Response to article creation, adding an article id and creation time to the request id and user
 * data from BaseResponse.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response.article;

import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;

public class CreateArticleResponse extends BaseResponse {
    protected String article_id;
    /**
     * Boxed Long, so getCreatedAt returns null until setCreatedAt is called.
     */
    protected Long created_at;

    public String getArticleId() {
        return article_id;
    }

    public void setArticleId(String article_id) {
        this.article_id = article_id;
    }

    public Long getCreatedAt() {
        return created_at;
    }

    public void setCreatedAt(Long created_at) {
        this.created_at = created_at;
    }
}
