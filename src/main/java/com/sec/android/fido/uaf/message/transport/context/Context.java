package com.sec.android.fido.uaf.message.transport.context;

import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

/**
 * The context a client sends a UAF server with its requests and responses: the device's part and
 * the relying party's part (an RpContext as JSON). Either may be absent.
 */
public class Context implements Message {

    private final String deviceContext;
    private final String rpContext;

    public static Builder newBuilder(String deviceContext, String rpContext) {
        return new Builder(deviceContext, rpContext);
    }

    private Context(Builder builder) {
        this.deviceContext = builder.deviceContext;
        this.rpContext = builder.rpContext;
    }

    public String getDeviceContext() {
        return deviceContext;
    }

    public String getRpContext() {
        return rpContext;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public void validate() {
        // Both parts are optional.
    }

    public static final class Builder implements Message.Builder {
        private final String deviceContext;
        private final String rpContext;

        private Builder(String deviceContext, String rpContext) {
            this.deviceContext = deviceContext;
            this.rpContext = rpContext;
        }

        @Override
        public Context build() {
            Context context = new Context(this);
            context.validate();
            return context;
        }
    }
}
