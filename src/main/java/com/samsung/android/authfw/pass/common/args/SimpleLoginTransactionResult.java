/*
 * Carries the result of a simple log-in transaction as two numbers, an expiry in seconds and a
 * sent time. An instance is either built through a Builder or parsed from JSON. Both paths end in
 * validate(), which requires each number to be positive.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SimpleLoginTransactionResult implements Arguments {
    private final int expireSec;
    private final long sentTime;

    public static final class Builder implements Arguments.Builder {
        private final int expireSec;
        private final long sentTime;

        public static int getExpireSec(Builder builder) {
            return builder.expireSec;
        }

        public static long getSentTime(Builder builder) {
            return builder.sentTime;
        }

        private Builder(int expireSec, long sentTime) {
            this.expireSec = expireSec;
            this.sentTime = sentTime;
        }

        @Override
        public SimpleLoginTransactionResult build() {
            SimpleLoginTransactionResult simpleLoginTransactionResult = new SimpleLoginTransactionResult(this);
            simpleLoginTransactionResult.validate();
            return simpleLoginTransactionResult;
        }
    }

    public static Builder newBuilder(int expireSec, long sentTime) {
        return new Builder(expireSec, sentTime);
    }

    /**
     * Every caught parser failure is rethrown as IllegalArgumentException with the original as its
     * cause. A null parse result is returned as null without validation.
     */
    public static SimpleLoginTransactionResult fromJson(String json) {
        SimpleLoginTransactionResult simpleLoginTransactionResult = null;
        try {
            simpleLoginTransactionResult = (SimpleLoginTransactionResult) JsonHelper.fromJson(json, SimpleLoginTransactionResult.class);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        if (simpleLoginTransactionResult != null) {
            simpleLoginTransactionResult.validate();
        }
        return simpleLoginTransactionResult;
    }

    /**
     * Private, so apart from JSON parsing every instance comes from Builder.build() and is
     * validated.
     */
    private SimpleLoginTransactionResult(Builder builder) {
        this.expireSec = Builder.getExpireSec(builder);
        this.sentTime = Builder.getSentTime(builder);
    }

    public int getExpireSec() {
        return this.expireSec;
    }

    public long getSentTime() {
        return this.sentTime;
    }

    @Override
    public void validate() {
        // Zero is rejected as well as negatives: expireSec 0 or sentTime 0 fails, while expireSec
        // 1 with sentTime 1 passes.
        Preconditions.checkArgument(this.expireSec > 0, "expireSec is invalid");
        Preconditions.checkArgument(0 < this.sentTime, "sentTime is invalid");
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        // Unlike toJson, this formats the two fields by hand: expireSec 180 and sentTime 42 give
        // SimpleLoginTransactionResult{expireSec = 180, sentTime = 42}.
        return "SimpleLoginTransactionResult{expireSec = " + this.expireSec + ", sentTime = " + this.sentTime + '}';
    }
}
