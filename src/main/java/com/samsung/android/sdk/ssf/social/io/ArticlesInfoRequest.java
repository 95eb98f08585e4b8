/*
 * Collects several article bodies for one creation call, with the app id, sid and group id set
 * once for the whole batch.
 */
package com.samsung.android.sdk.ssf.social.io;

import java.util.List;

/**
 * Body of the creation of several articles in one group.
 */
public class ArticlesInfoRequest {
    private String app_id;
    private int sid;
    private String group_id;
    /**
     * Stored as given, and null until setArticles is called.
     */
    private List<ArticleInfoRequest> articles;

    public void setAppId(String app_id) {
        this.app_id = app_id;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setGroupId(String group_id) {
        this.group_id = group_id;
    }

    public void setArticles(List<ArticleInfoRequest> articles) {
        this.articles = articles;
    }
}
