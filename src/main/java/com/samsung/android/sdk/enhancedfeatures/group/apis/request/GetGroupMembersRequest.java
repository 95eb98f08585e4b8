/*
 * Built through Builder, which holds the id, page size and start position until build copies them
 * into a new request. display and offset are plain ints, so a request that never sets them carries
 * 0 for both.
 */
package com.samsung.android.sdk.enhancedfeatures.group.apis.request;

/**
 * Reads a page of the group's members: how many (display) from where (offset).
 */
public class GetGroupMembersRequest extends BaseRequest {
    private String id;
    private int display;
    private int offset;

    public static class Builder extends BaseRequest.Builder<Builder> {
        private String id;
        private int display;
        /**
         * No range check is made here, so negative or oversized values pass unchanged into the
         * request.
         */
        private int offset;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setDisplay(int display) {
            this.display = display;
            return this;
        }

        public Builder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        @Override
        public GetGroupMembersRequest build() {
            return new GetGroupMembersRequest(this);
        }
    }

    private GetGroupMembersRequest(Builder builder) {
        super(builder);
        this.id = builder.id;
        this.display = builder.display;
        this.offset = builder.offset;
    }

    public String getId() {
        return id;
    }

    public int getDisplay() {
        return display;
    }

    public int getOffset() {
        return offset;
    }
}
