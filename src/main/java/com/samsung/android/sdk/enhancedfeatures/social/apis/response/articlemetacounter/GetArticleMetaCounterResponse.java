/*
 * Carries one article counter entry, with its key, integer value, once-only flag, creation time
 * and member list, as plain fields behind get and set pairs.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response.articlemetacounter;

import com.samsung.android.sdk.enhancedfeatures.social.apis.response.BaseResponse;
import com.samsung.android.sdk.enhancedfeatures.social.apis.response.MemberInfo;

import java.util.List;

public class GetArticleMetaCounterResponse extends BaseResponse {
    protected String article_id;
    protected String meta_key;
    protected int value;
    /**
     * A wrapper so an unset flag can stay null; getOnlyOnce maps null to false, and the boolean
     * setter means it is never null after a set.
     */
    protected Boolean only_once;
    protected long created_at;
    protected List<MemberInfo> member_list;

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

    public boolean getOnlyOnce() {
        // Treat a missing flag in the response as false
        return only_once != null && only_once;
    }

    public void setOnlyOnce(boolean onlyOnce) {
        this.only_once = onlyOnce;
    }

    /**
     * Boxes the primitive field, so this never returns null; an unset time reads as 0.
     */
    public Long getCreatedAt() {
        return created_at;
    }

    /**
     * Unboxes into the primitive field, so a null argument throws NullPointerException.
     */
    public void setCreatedAt(Long createdAt) {
        this.created_at = createdAt;
    }

    public List<MemberInfo> getMemberList() {
        return member_list;
    }

    public void setMemberList(List<MemberInfo> member_list) {
        this.member_list = member_list;
    }
}
