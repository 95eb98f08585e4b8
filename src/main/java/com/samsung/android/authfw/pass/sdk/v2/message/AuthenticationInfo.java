/*
 * Carries a service user id, event id and business code, plus a verification type and a needAvt
 * flag, as a JSON-serializable message. Callers get an instance either from the Builder returned
 * by newBuilder or from fromJson. Both paths call validate before returning, so every instance
 * handed out has non-empty ids and a verification type accepted by UserVerification.contains. The
 * fields are final and set once from the Builder, and toJson serializes them through the shared
 * GsonHelper.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.sec.android.fido.uaf.message.registry.UserVerification;

import androidx.annotation.NonNull;

public class AuthenticationInfo implements Message {

    private final String svcUserId;
    private final String svcEventId;
    private final String svcBizCode;
    private final int verificationType;
    private final boolean needAvt;


    private AuthenticationInfo(Builder builder) {
        this.svcUserId = builder.svcUserId;
        this.svcEventId = builder.svcEventId;
        this.svcBizCode = builder.svcBizCode;
        this.verificationType = builder.verificationType;
        this.needAvt = builder.needAvt;
    }

    /**
     * Four-argument form: needAvt defaults to false, so it equals the five-argument form called
     * with false.
     */
    public static Builder newBuilder(@NonNull String svcUserId, @NonNull String svcEventId,
                                     @NonNull String svcBizCode, int verificationType) {
        return new Builder(svcUserId, svcEventId, svcBizCode, verificationType, false);
    }

    public static Builder newBuilder(@NonNull String svcUserId, @NonNull String svcEventId,
                                     @NonNull String svcBizCode, int verificationType, boolean needAvt) {
        return new Builder(svcUserId, svcEventId, svcBizCode, verificationType, needAvt);
    }

    /**
     * The listed parser exceptions are rewrapped as IllegalArgumentException, so callers handle
     * malformed JSON through one exception type. validate runs after parsing, so well-formed JSON
     * that lacks svcUserId still fails.
     */
    public static AuthenticationInfo fromJson(String json) {
        AuthenticationInfo message;
        try {
            message = GsonHelper.fromJson(json, AuthenticationInfo.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        message.validate();
        return message;
    }

    public String getSvcBizCode() {
        return svcBizCode;
    }

    public String getSvcEventId() {
        return svcEventId;
    }

    public String getSvcUserId() {
        return svcUserId;
    }

    public int getVerificationType() {
        return verificationType;
    }

    public boolean isNeedAvt() {
        return needAvt;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    /**
     * Checks run in field order and stop at the first failure. needAvt is not checked, since any
     * boolean is acceptable. TextUtils.isEmpty treats null and "" alike, so an svcUserId of ""
     * fails with the message "SvcUserId is invalid []".
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(!TextUtils.isEmpty(svcUserId), "SvcUserId is invalid [" + svcUserId + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(svcEventId), "SvcEventId is invalid [" + svcEventId + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(svcBizCode), "SvcBizCode is invalid [" + svcBizCode + "]");
        Preconditions.checkArgument(UserVerification.contains(verificationType), "Invalid verificationType [" + verificationType + "]");
    }

    public static final class Builder implements Message.Builder {
        private final String svcUserId;
        private final String svcEventId;
        private final String svcBizCode;
        private final int verificationType;
        private final boolean needAvt;

        /**
         * Private, so newBuilder is the only way to get a Builder. Values are held as given, and
         * all checks are deferred to build.
         */
        private Builder(@NonNull String svcUserId, @NonNull String svcEventId,
                        @NonNull String svcBizCode, int verificationType, boolean needAvt) {
            this.svcUserId = svcUserId;
            this.svcEventId = svcEventId;
            this.svcBizCode = svcBizCode;
            this.verificationType = verificationType;
            this.needAvt = needAvt;
        }

        @Override
        public AuthenticationInfo build() {
            AuthenticationInfo message = new AuthenticationInfo(this);
            message.validate();
            return message;
        }
    }
}
