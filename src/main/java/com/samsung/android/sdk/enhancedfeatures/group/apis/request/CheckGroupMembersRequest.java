/*
 * Request built through its Builder. The setters fill the builder, build copies id and members
 * into a new request, and the shared BaseRequest fields go through super(builder). Fields that
 * were never set stay null.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.request;

import java.util.List;

/**
 * Which of the given members belong to the group (id).
 */
public class CheckGroupMembersRequest extends BaseRequest {
    private String id;
    private List<MemberRequest> members;

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String id;
        private List<MemberRequest> members;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setMembers(List<MemberRequest> members) {
            this.members = members;
            return this;
        }

        @Override
        public CheckGroupMembersRequest build() {
            return new CheckGroupMembersRequest(this);
        }
    }

    private CheckGroupMembersRequest(Builder builder) {
        super(builder);
        this.id = builder.id;
        // The members list is kept by reference, so the caller's later changes to it show in the
        // request.
        this.members = builder.members;
    }

    public String getId() {
        return id;
    }

    public List<MemberRequest> getMembers() {
        return members;
    }
}
