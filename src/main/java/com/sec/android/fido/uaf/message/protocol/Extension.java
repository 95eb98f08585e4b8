/*
 * Represents one extension as an immutable message created through newBuilder and build(), which
 * validates before returning. The id must be 1 to 32 characters, data must be present but may be
 * empty, and the fail flag must be set.
 */
package com.sec.android.fido.uaf.message.protocol;

import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * A UAF extension: its id (at most 32 characters), its base64url data and whether an
 * authenticator that does not know it must fail.
 */
public class Extension implements Message {

    private final String id;
    private final String data;
    /**
     * Boxed so a value that did not come through the builder can be missing, which validate()
     * reports; the builder always supplies a primitive.
     */
    private final Boolean fail_if_unknown;

    public static Builder newBuilder(String id, String data, boolean failIfUnknown) {
        return new Builder(id, data, failIfUnknown);
    }

    private Extension(Builder builder) {
        this.id = builder.id;
        this.data = builder.data;
        this.fail_if_unknown = builder.failIfUnknown;
    }

    public String getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    /**
     * Unboxes the stored flag; built instances always hold one, so this cannot meet null for them.
     */
    public boolean getFailIfUnknown() {
        return fail_if_unknown;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public void validate() {
        Preconditions.checkState(id != null, "id is NULL");
        // For example, an empty id or one of 33 characters fails here, while 32 characters passes.
        Preconditions.checkState(!id.isEmpty() && id.length() <= 32, "Length of id is invalid(max:32)");
        Preconditions.checkState(data != null, "data is NULL");
        Preconditions.checkState(fail_if_unknown != null, "fail_if_unknown is NULL");
    }

    @Override
    public String toString() {
        return "Extension{id='" + id + "', data='" + data + "', fail_if_unknown=" + fail_if_unknown + '}';
    }

    public static final class Builder implements Message.Builder {
        private final String id;
        private final String data;
        private final boolean failIfUnknown;

        private Builder(String id, String data, boolean failIfUnknown) {
            this.id = id;
            this.data = data;
            this.failIfUnknown = failIfUnknown;
        }

        @Override
        public Extension build() {
            Extension extension = new Extension(this);
            extension.validate();
            return extension;
        }
    }
}
