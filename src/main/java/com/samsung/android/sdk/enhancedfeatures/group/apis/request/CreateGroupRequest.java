package com.samsung.android.sdk.enhancedfeatures.group.apis.request;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains parameters to create a group with the group information.
 */
public class CreateGroupRequest extends BaseRequest {
    private int sid;
    private String group_name;
    private String type;
    private int option;
    private String meta_data;
    private String message;
    /**
     * Defaults to an empty list, so getMembers returns null only after setMembers(null).
     */
    private List<MemberRequest> members = new ArrayList<MemberRequest>();

    /**
     * A builder class to create a {@link CreateGroupRequest} instance.
     */
    public static class Builder extends BaseRequest.Builder<Builder> {
        private int sid;
        private String group_name;
        private String type;
        private int option;
        private String meta_data;
        private String message;
        private List<MemberRequest> members = new ArrayList<MemberRequest>();

        /**
         * Sets a service id.
         * @param sid the service id.
         * @return Builder
         */
        public Builder setServiceId(int sid) {
            this.sid = sid;
            return this;
        }

        /**
         * Sets a group name.
         * @param group_name the name of group.
         * @return Builder
         */
        public Builder setGroupName(String group_name) {
            this.group_name = group_name;
            return this;
        }

        /**
         * Sets a type for each applications.
         * @param type group type.
         * @return Builder
         */
        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Sets an option.
         * @param option group option.
         * @return Builder
         */
        public Builder setOption(int option) {
            this.option = option;
            return this;
        }

        /**
         * Sets an optional meta-data.
         * @param meta_data group meta-data.
         * @return Builder
         */
        public Builder setMetaData(String meta_data) {
            this.meta_data = meta_data;
            return this;
        }

        /**
         * Sets a message.
         * @param message the message.
         * @return Builder
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Sets members to add
         * @param member the set of group members
         * @return Builder
         */
        public Builder setMembers(List<MemberRequest> member) {
            // The list is stored as given. Null replaces the empty default, and
            // CreateGroupTransaction then sends an empty list.
            this.members = member;
            return this;
        }

        /**
         * No fields are validated here, unlike AddGroupMembersRequest. Name, type, meta-data and
         * message may be null, and an unset service id or option reads 0.
         */
        @Override
        public CreateGroupRequest build() {
            return new CreateGroupRequest(this);
        }
    }

    private CreateGroupRequest(Builder builder) {
        super(builder);
        this.group_name = builder.group_name;
        this.sid = builder.sid;
        this.type = builder.type;
        this.option = builder.option;
        this.meta_data = builder.meta_data;
        this.message = builder.message;
        // The builder's list is shared by reference, not copied.
        this.members = builder.members;
    }

    /**
     * Gets a service id.
     * @return the service id.
     */
    public int getServiceId() {
        return sid;
    }

    /**
     * Gets a group name.
     * @return the name of group.
     */
    public String getGroupName() {
        return group_name;
    }

    /**
     * Gets a group type.
     * @return the group type.
     */
    public String getType() {
        return type;
    }

    /**
     * Gets a group option.
     * @return the group option.
     */
    public int getOption() {
        return option;
    }

    /**
     * Gets a group meta-data.
     * @return the group meta-data.
     */
    public String getMetaData() {
        return meta_data;
    }

    /**
     * Gets a message.
     * @return the message.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Gets group members information.
     * @return the set of members.
     */
    public List<MemberRequest> getMembers() {
        return members;
    }
}
