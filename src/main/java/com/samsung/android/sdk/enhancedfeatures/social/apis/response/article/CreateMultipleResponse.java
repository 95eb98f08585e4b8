/*
 * Reports how many articles a batch created and the list of them, on top of BaseResponse's request
 * fields. Each created article is described by one ArticleInfo.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response.article;

import com.samsung.android.sdk.enhancedfeatures.social.apis.response.ArticleInfo;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;
import java.util.List;

/**
 * The articles a batch created.
 */
public class CreateMultipleResponse extends BaseResponse {
    /**
     * The count is set separately from the list, and nothing here keeps it equal to
     * articles.size(). If never set, the count reads 0 while the list stays null.
     */
    private int articlesCount;
    private List<ArticleInfo> articles;

    public int getArticlesCount() {
        return articlesCount;
    }

    public void setArticlesCount(int articlesCount) {
        this.articlesCount = articlesCount;
    }

    public List<ArticleInfo> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticleInfo> articles) {
        this.articles = articles;
    }
}
