/*
 * Holds one comment as the server returns it, with the ids of its child comments; nothing in the
 * class assigns the private fields, so they keep their defaults unless filled from outside and are
 * read through getters.
 */
package com.samsung.android.sdk.ssf.social.io;

import com.samsung.android.sdk.ssf.SsfResult;
import java.util.List;

/**
 * A comment as the social server keeps it, with its child comments.
 */
public class CommentInfoResponse extends SsfResult {
    private String article_id;
    private String comment_id;
    private String comment;
    private String owner_id;
    private int permission_set_id;
    private String parent_id;
    /**
     * The boxed fields return null when absent, and unboxing them without a check throws
     * NullPointerException.
     */
    private Boolean push_notification;
    private Long created_time;
    private Long updated_time;
    /**
     * Each entry is a CommentId carrying only an id; the list is null when the answer leaves it
     * out.
     */
    private List<CommentId> children_list;

    public String getArticleId() {
        return article_id;
    }

    public String getCommentId() {
        return comment_id;
    }

    public String getComment() {
        return comment;
    }

    public String getOwnerId() {
        return owner_id;
    }

    public int getPermissionSetId() {
        return permission_set_id;
    }

    public String getParentId() {
        return parent_id;
    }

    public Boolean getPushNotification() {
        return push_notification;
    }

    public Long getCreatedTime() {
        return created_time;
    }

    public Long getUpdatedTime() {
        return updated_time;
    }

    public List<CommentId> getChildrenList() {
        return children_list;
    }
}
