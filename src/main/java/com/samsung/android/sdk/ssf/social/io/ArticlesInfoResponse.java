/*
 * Holds how many articles a batch created, along with each one's id, name and creation time.
 */
package com.samsung.android.sdk.ssf.social.io;

import com.samsung.android.sdk.ssf.SsfResult;
import java.util.List;

/**
 * The articles a batch created.
 */
public class ArticlesInfoResponse extends SsfResult {
    /**
     * Reads 0 when the answer omits it.
     */
    private int article_count;
    private List<ArticleDetails> articles;

    public int getArticleCount() {
        return article_count;
    }

    public List<ArticleDetails> getArticles() {
        return articles;
    }
}
