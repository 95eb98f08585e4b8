package com.samsung.android.sdk.ssf.social.io;

/**
 * Body of a change of an article's meta data.
 */
public class ArticleMetaDataRequest {
    private String article_id;
    private String meta_key;
    private String value;

    public void setArticleId(String article_id) {
        this.article_id = article_id;
    }

    public void setMetaKey(String meta_key) {
        this.meta_key = meta_key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
