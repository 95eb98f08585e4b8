package com.samsung.android.sdk.enhancedfeatures.group.apis.request;

/**
 * This class contains parameters to update group information.
 */
public class UpdateGroupRequest extends BaseRequest {
    private String id;
    private String owner_id;
    private String group_name;
    /**
     * Being an int, an unset option reads 0 and cannot be told apart from an explicit 0.
     */
    private int option;
    private String meta_data;

    /**
     * A builder class to create a {@link UpdateGroupRequest} instance.
     */
    public static class Builder extends BaseRequest.Builder<Builder> {
        private String id;
        private String owner_id;
        private String group_name;
        private int option;
        private String meta_data;

        /**
         * Sets a group id.
         * @param sid the id of group.
         * @return Builder
         */
        public Builder setId(String sid) {
            // The parameter is stored as the group id.
            this.id = sid;
            return this;
        }

        /**
         * Sets an owner id of group.
         * @param owner_id the id of owner.
         * @return Builder
         */
        public Builder setOwnerId(String owner_id) {
            this.owner_id = owner_id;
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
         * No validation is done; every String field may be null or empty when built.
         */
        @Override
        public UpdateGroupRequest build() {
            return new UpdateGroupRequest(this);
        }
    }

    /**
     * The fields are copied, so setter calls made on the builder after build do not change this
     * request.
     */
    private UpdateGroupRequest(Builder builder) {
        super(builder);
        this.id = builder.id;
        this.owner_id = builder.owner_id;
        this.group_name = builder.group_name;
        this.option = builder.option;
        this.meta_data = builder.meta_data;
    }

    /**
     * Gets a id of group {@link UpdateGroupRequest}.
     * @return the group id.
     */
    public String getId() {
        return id;
    }

    /**
     * Gets a owner id of group {@link UpdateGroupRequest}.
     * @return the owner id.
     */
    public String getOwnerId() {
        return owner_id;
    }

    /**
     * Gets a group name.
     * @return the name of group.
     */
    public String getGroupName() {
        return group_name;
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
}
