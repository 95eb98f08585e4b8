/*
 * Carries a group id and a list of MemberRequest entries from the Builder into a request with
 * getters only.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.request;

import java.util.List;

/**
 * Updates members of the group (id).
 */
public class UpdateGroupMembersRequest extends BaseRequest {
    private String id;
    private List<MemberRequest> members;

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String id;
        private List<MemberRequest> members;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        /**
         * Keeps the list reference itself, with no copy, so later changes the caller makes to that
         * list also show in any request built from this builder.
         */
        public Builder setMembers(List<MemberRequest> members) {
            this.members = members;
            return this;
        }

        @Override
        public UpdateGroupMembersRequest build() {
            return new UpdateGroupMembersRequest(this);
        }
    }

    /**
     * A list never set stays null.
     */
    private UpdateGroupMembersRequest(Builder builder) {
        super(builder);
        this.id = builder.id;
        this.members = builder.members;
    }

    public String getId() {
        return id;
    }

    public List<MemberRequest> getMembers() {
        return members;
    }
}
