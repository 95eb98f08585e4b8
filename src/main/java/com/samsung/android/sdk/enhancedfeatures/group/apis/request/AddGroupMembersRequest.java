package com.samsung.android.sdk.enhancedfeatures.group.apis.request;

import android.text.TextUtils;

import java.util.List;

/**
 * This class contains parameters to add group members information.
 */
public class AddGroupMembersRequest extends BaseRequest {
    /**
     * Always non-empty once built, because the private constructor is reached only through
     * Builder.build.
     */
    private String id;
    private String memberId;
    private String message;
    private List<MemberRequest> members;

    /**
     * A builder class to create an {@link AddGroupMembersRequest} instance.
     */
    public static class Builder extends BaseRequest.Builder<Builder> {
        private String id;
        private String memberId;
        private String message;
        private List<MemberRequest> members;

        /**
         * Sets a group id.
         * @param id the id of group.
         * @return Builder
         */
        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        /**
         * Not checked by build, so it may stay null. AddGroupMembersTransaction passes it to
         * GroupManager.addGroupMembers next to the group id.
         */
        public Builder setMemberId(String memberId) {
            this.memberId = memberId;
            return this;
        }

        /**
         * Sets an optional message.
         * @param message the message.
         * @return Builder
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Sets the members to add into the group.
         * @param members the set of group members.
         * @return Builder
         */
        public Builder setMembers(List<MemberRequest> members) {
            this.members = members;
            return this;
        }

        @Override
        public AddGroupMembersRequest build() {
            // TextUtils.isEmpty rejects both null and "", so a blank group id fails here.
            if (TextUtils.isEmpty(id)) {
                throw new IllegalArgumentException("Input shouldn't be null. id is null : " + AddGroupMembersRequest.class.getSimpleName());
            }
            // At least one member is required; both a null list and an empty list are rejected.
            if (members == null || members.size() == 0) {
                throw new IllegalArgumentException("Input shouldn't be null. members is null or size 0 : " + AddGroupMembersRequest.class.getSimpleName());
            }
            // Every member needs a non-empty id. A null element is not skipped, so calling getId
            // on it throws.
            for (MemberRequest request : members) {
                if (TextUtils.isEmpty(request.getId())) {
                    throw new IllegalArgumentException("Input shouldn't be null. members id is null : " + AddGroupMembersRequest.class.getSimpleName());
                }
            }
            return new AddGroupMembersRequest(this);
        }
    }

    private AddGroupMembersRequest(Builder builder) {
        super(builder);
        this.id = builder.id;
        this.memberId = builder.memberId;
        this.message = builder.message;
        // The list is kept by reference, so later changes to the caller's list show up in this
        // request.
        this.members = builder.members;
    }

    /**
     * Gets the group id.
     * @return the group id.
     */
    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    /**
     * Gets the optional message.
     * @return the optional message.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Gets the group members information.
     * @return the group members information.
     */
    public List<MemberRequest> getMembers() {
        return members;
    }
}
