/*
 * Holds one page of search results: the paging figures total, count, display_count, offset and
 * pages_remain, and six lists, the articles and the comments, each with their meta data and
 * counters. The class has only getters, so its fields are set by code outside this class. It
 * extends SsfResult and so carries whatever that base type holds as well.
 */
package com.samsung.android.sdk.ssf.social.io;

import com.samsung.android.sdk.ssf.SsfResult;
import java.util.List;

/**
 * A page of search results: articles and comments with their meta data and counters.
 */
public class SearchSocialResponse extends SsfResult {
    private int total;
    private int count;
    private int display_count;
    private int offset;
    private int pages_remain;
    private List<ArticleInfoResponse> article_list;
    private List<ArticleMetaDataResponse> article_meta_data_list;
    private List<ArticleMetaCounterResponse> article_meta_counter_list;
    private List<CommentInfoResponse> comment_list;
    private List<CommentMetaDataResponse> comment_meta_data_list;
    private List<CommentMetaCounterResponse> comment_meta_counter_list;

    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }

    public int getDisplayCount() {
        return display_count;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Returned as stored; nothing here derives it from total, offset or display_count.
     */
    public int getPagesRemain() {
        return pages_remain;
    }

    /**
     * Each list getter returns the stored list itself, not a copy. A list that was never set comes
     * back null rather than empty, so callers check for null before iterating.
     */
    public List<ArticleInfoResponse> getArticleList() {
        return article_list;
    }

    public List<ArticleMetaDataResponse> getArticleMetaDataList() {
        return article_meta_data_list;
    }

    public List<ArticleMetaCounterResponse> getArticleMetaCounterList() {
        return article_meta_counter_list;
    }

    public List<CommentInfoResponse> getCommentList() {
        return comment_list;
    }

    public List<CommentMetaDataResponse> getCommentMetaDataList() {
        return comment_meta_data_list;
    }

    public List<CommentMetaCounterResponse> getCommentMetaCounterList() {
        return comment_meta_counter_list;
    }
}
