/*
 * Builds the body of a change to one article counter, chosen by article id and meta key, through
 * setters only.
 */
package com.samsung.android.sdk.ssf.social.io;

/**
 * Body of a change of an article's meta counter.
 */
public class ArticleMetaCounterRequest {
    private String article_id;
    private String meta_key;
    private int value;
    /**
     * All fields are primitives: an unset value or inc is 0 and an unset flag is false, and those
     * defaults are what the object holds.
     */
    private boolean only_once;
    private int inc;
    private boolean cancel_action;

    public void setArticleId(String article_id) {
        this.article_id = article_id;
    }

    public void setMetaKey(String meta_key) {
        this.meta_key = meta_key;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setOnlyOnce(boolean only_once) {
        this.only_once = only_once;
    }

    public void setInc(int inc) {
        this.inc = inc;
    }

    public void setCancelAction(boolean cancel_action) {
        this.cancel_action = cancel_action;
    }
}
