/*
 * Carries search results as five integer totals and positions plus six typed lists covering
 * articles, comments and their meta data and counters. The lists are independent, and nothing in
 * this class links entries across them; any pairing must go through ids the entries carry, such as
 * the article id a counter entry holds. Getters and setters pass values through unchanged.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response.search;

import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.article.GetArticleResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.articlemetacounter.GetArticleMetaCounterResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.articlemetadata.GetArticleMetaDataResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.comment.GetCommentResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.commentmetacounter.GetCommentMetaCounterResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.commentmetadata.GetCommentMetaDataResponse;

import java.util.List;

public class SocialSearchResponse extends BaseResponse {
    /**
     * These numbers are primitives, so any that are never set read as 0 and cannot tell an absent
     * value from a real zero.
     */
    protected int total;
    protected int count;
    protected int display_count;
    protected int offset;
    protected int pages_remain;
    /**
     * Each list is null until set; the setter stores the caller's list and the getter returns that
     * same reference, so changes made through either are visible here.
     */
    protected List<GetArticleResponse> article_list;
    protected List<GetArticleMetaDataResponse> article_meta_data_list;
    protected List<GetArticleMetaCounterResponse> article_meta_counter_list;
    /**
     * Each entry is a full GetCommentResponse, which may carry its own counter list, so counters
     * for a comment can appear nested in its entry as well as in the separate comment counter list
     * below.
     */
    protected List<GetCommentResponse> comment_list;
    protected List<GetCommentMetaDataResponse> comment_meta_data_list;
    /**
     * Entries here are the same type as the nested counter lists in comment entries, so code
     * reading counters can treat both sources alike.
     */
    protected List<GetCommentMetaCounterResponse> comment_meta_counter_list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDisplayCount() {
        return display_count;
    }

    public void setDisplayCount(int display_count) {
        this.display_count = display_count;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getPagesRemain() {
        return pages_remain;
    }

    public void setPagesRemain(int pages_remain) {
        this.pages_remain = pages_remain;
    }

    public List<GetArticleResponse> getArticleList() {
        return article_list;
    }

    public void setArticleList(List<GetArticleResponse> article_list) {
        this.article_list = article_list;
    }

    public List<GetArticleMetaDataResponse> getArticleMetaDataList() {
        return article_meta_data_list;
    }

    public void setArticleMetaDataList(List<GetArticleMetaDataResponse> article_meta_data_list) {
        this.article_meta_data_list = article_meta_data_list;
    }

    public List<GetArticleMetaCounterResponse> getArticleMetaCounterList() {
        return article_meta_counter_list;
    }

    public void setArticleMetaCounterList(List<GetArticleMetaCounterResponse> article_meta_counter_list) {
        this.article_meta_counter_list = article_meta_counter_list;
    }

    public List<GetCommentResponse> getCommentList() {
        return comment_list;
    }

    public void setCommentList(List<GetCommentResponse> comment_list) {
        this.comment_list = comment_list;
    }

    public List<GetCommentMetaDataResponse> getCommentMetaDataList() {
        return comment_meta_data_list;
    }

    public void setCommentMetaDataList(List<GetCommentMetaDataResponse> comment_meta_data_list) {
        this.comment_meta_data_list = comment_meta_data_list;
    }

    public List<GetCommentMetaCounterResponse> getCommentMetaCounterList() {
        return comment_meta_counter_list;
    }

    public void setCommentMetaCounterList(List<GetCommentMetaCounterResponse> comment_meta_counter_list) {
        this.comment_meta_counter_list = comment_meta_counter_list;
    }
}
