package com.sec.android.fido.uaf.message.transport.context;

import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

/**
 * The relying party's part of a transport context. The app sends it empty.
 */
public class RpContext implements Message {

    public static Builder newBuilder() {
        return new Builder();
    }

    private RpContext(Builder builder) {
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public void validate() {
        // Nothing to check.
    }

    public static final class Builder implements Message.Builder {
        private Builder() {
        }

        @Override
        public RpContext build() {
            return new RpContext(this);
        }
    }
}
