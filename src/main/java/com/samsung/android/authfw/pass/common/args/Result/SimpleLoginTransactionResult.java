/*
 * Holds an expiry in seconds and a sent time for a simple-login transaction result. Instances come
 * from the Builder or are parsed from JSON, and are written back to JSON with the shared Gson from
 * the args-package JsonHelper. Both ways of creating an instance end in validate(), so every
 * instance handed out has both values above zero.
 */
package com.samsung.android.authfw.pass.common.args.Result;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.args.Arguments;
import com.samsung.android.authfw.pass.common.args.JsonHelper;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import java.lang.reflect.Type;

public class SimpleLoginTransactionResult implements Arguments {
    private final int expireSec;
    private final long sentTime;

    private SimpleLoginTransactionResult(Builder builder) {
        this.expireSec = builder.expireSec;
        this.sentTime = builder.sentTime;
    }

    public static Builder newBuilder(int expireSec, long sentTime) {
        return new Builder(expireSec, sentTime);
    }

    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    /**
     * Gson fills the final fields by reflection without going through the Builder, so validation
     * has to run again here. Each of the four caught parse exceptions is rewrapped as
     * IllegalArgumentException, so callers see one failure type.
     */
    public static SimpleLoginTransactionResult fromJson(String json) {
        SimpleLoginTransactionResult transactionResult;
        try {
            transactionResult = (SimpleLoginTransactionResult) com.samsung.android.authfw.pass.common.utils.JsonHelper.fromJson(json, (Type) SimpleLoginTransactionResult.class);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e2) {
            throw new IllegalArgumentException(e2);
        } catch (ClassCastException e3) {
            throw new IllegalArgumentException(e3);
        } catch (JsonIOException e4) {
            throw new IllegalArgumentException(e4);
        }
        // A null parse result is rejected here, before validate() would dereference it.
        Preconditions.checkArgument(transactionResult != null, "json is empty");
        transactionResult.validate();
        return transactionResult;
    }

    /**
     * Zero or negative values fail. For example, expireSec 0 with sentTime 5 throws on the first
     * check, before sentTime is looked at.
     */
    public void validate() {
        Preconditions.checkArgument(this.expireSec > 0, "expireSec is invalid");
        Preconditions.checkArgument(this.sentTime > 0, "sentTime is invalid");
    }

    public int getExpireSec() {
        return this.expireSec;
    }

    public long getSentTime() {
        return this.sentTime;
    }

    public String toString() {
        return "SimpleLoginTransactionResult{" +
                "expireSec = " + this.expireSec +
                ", sentTime = " + this.sentTime +
                '}';
    }

    public static final class Builder implements Arguments.Builder {
        private final int expireSec;
        private final long sentTime;

        private Builder(int expireSec, long sentTime) {
            this.expireSec = expireSec;
            this.sentTime = sentTime;
        }

        public SimpleLoginTransactionResult build() {
            SimpleLoginTransactionResult params = new SimpleLoginTransactionResult(this);
            params.validate();
            return params;
        }
    }
}
