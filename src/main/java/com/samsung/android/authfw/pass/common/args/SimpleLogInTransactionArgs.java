/*
 * Holds the arguments of a simple log-in transaction request and checks them. A Builder collects
 * five required strings and the useCI flag, and lets attachment and additionalData be set
 * afterwards. build() copies these values into an immutable instance and validates it. fromJson is
 * the other way in: it parses JSON through JsonHelper and runs the same validate() before
 * returning. toJson and toString serialize the instance with JsonHelper's Gson, so the field names
 * here shape the JSON in both directions.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SimpleLogInTransactionArgs implements Arguments {
    private final String additionalData;
    private final String attachment;
    private final String sPassAppId;
    private final String sPassAppVer;
    private final String sessionKeyEnc;
    private final String svcBizCode;
    private final String svcEventId;
    /**
     * Boxed here although the Builder keeps a primitive; the constructor boxes it, and validate()
     * puts no rule on it.
     */
    private final Boolean useCI;

    /**
     * Only the two optional fields can change; the required values are fixed when newBuilder
     * creates the builder.
     */
    public static final class Builder implements Arguments.Builder {
        private String additionalData;
        private String attachment;
        private final String sPassAppId;
        private final String sPassAppVer;
        private final String sessionKeyEnc;
        private final String svcBizCode;
        private final String svcEventId;
        private final boolean useCI;

        /**
         * The outer constructor reads every builder field through these static accessors.
         */
        public static String getAdditionalData(Builder builder) {
            return builder.additionalData;
        }

        public static String getAttachment(Builder builder) {
            return builder.attachment;
        }

        public static String getPassAppId(Builder builder) {
            return builder.sPassAppId;
        }

        public static String getPassAppVer(Builder builder) {
            return builder.sPassAppVer;
        }

        public static String getSessionKeyEnc(Builder builder) {
            return builder.sessionKeyEnc;
        }

        public static boolean getUseCI(Builder builder) {
            return builder.useCI;
        }

        public static String getSvcBizCode(Builder builder) {
            return builder.svcBizCode;
        }

        public static String getSvcEventId(Builder builder) {
            return builder.svcEventId;
        }

        private Builder(String sPassAppId, String sPassAppVer, String svcEventId, String svcBizCode,
                String sessionKeyEnc, boolean useCI) {
            this.sPassAppId = sPassAppId;
            this.sPassAppVer = sPassAppVer;
            this.svcEventId = svcEventId;
            this.svcBizCode = svcBizCode;
            this.sessionKeyEnc = sessionKeyEnc;
            this.useCI = useCI;
            // Both optional fields start as null and stay null unless their setters are called
            // before build().
            this.attachment = null;
            this.additionalData = null;
        }

        public Builder setAttachment(String attachment) {
            this.attachment = attachment;
            return this;
        }

        public Builder setAdditionalData(String additionalData) {
            this.additionalData = additionalData;
            return this;
        }

        @Override
        public SimpleLogInTransactionArgs build() {
            // Validation runs after construction, so a bad value fails in build() rather than in
            // the setters or in newBuilder.
            SimpleLogInTransactionArgs simpleLogInTransactionArgs = new SimpleLogInTransactionArgs(this);
            simpleLogInTransactionArgs.validate();
            return simpleLogInTransactionArgs;
        }
    }

    public static Builder newBuilder(String sPassAppId, String sPassAppVer, String svcEventId, String svcBizCode,
            String sessionKeyEnc, boolean useCI) {
        return new Builder(sPassAppId, sPassAppVer, svcEventId, svcBizCode, sessionKeyEnc, useCI);
    }

    /**
     * Each catch rethrows a new exception of the same type, so callers see the same exception
     * types the parser throws. The parse result must then be non-null and must pass validate(),
     * the same rules build() applies.
     */
    public static SimpleLogInTransactionArgs fromJson(String json) {
        SimpleLogInTransactionArgs simpleLogInTransactionArgs = null;
        try {
            simpleLogInTransactionArgs = JsonHelper.fromJson(json, SimpleLogInTransactionArgs.class);
        } catch (JsonSyntaxException e) {
            throw new JsonSyntaxException(e);
        } catch (NullPointerException e) {
            throw new NullPointerException(e.getMessage());
        } catch (ClassCastException e) {
            throw new ClassCastException(e.getMessage());
        } catch (JsonIOException e) {
            throw new JsonIOException(e);
        }
        Preconditions.checkArgument(simpleLogInTransactionArgs != null, "json is invalid");
        simpleLogInTransactionArgs.validate();
        return simpleLogInTransactionArgs;
    }

    /**
     * Public, so an instance made directly from a Builder skips validate(); build() and fromJson
     * are the paths that check it.
     */
    public SimpleLogInTransactionArgs(Builder builder) {
        this.sPassAppId = Builder.getPassAppId(builder);
        this.sPassAppVer = Builder.getPassAppVer(builder);
        this.svcEventId = Builder.getSvcEventId(builder);
        this.svcBizCode = Builder.getSvcBizCode(builder);
        this.sessionKeyEnc = Builder.getSessionKeyEnc(builder);
        this.useCI = Boolean.valueOf(Builder.getUseCI(builder));
        this.attachment = Builder.getAttachment(builder);
        this.additionalData = Builder.getAdditionalData(builder);
    }

    public String getAppId() {
        return this.sPassAppId;
    }

    public String getAppVer() {
        return this.sPassAppVer;
    }

    public String getSvcBizCode() {
        return this.svcBizCode;
    }

    public String getSvcEventId() {
        return this.svcEventId;
    }

    public String getSessionKeyEnc() {
        return this.sessionKeyEnc;
    }

    public Boolean getIsUseCI() {
        return this.useCI;
    }

    public String getAttachment() {
        return this.attachment;
    }

    public String getAdditionalData() {
        return this.additionalData;
    }

    @Override
    public void validate() {
        // The five checks run in order and the first failing one stops validation; useCI,
        // attachment and additionalData are not checked.
        boolean sessionKeyEncValid = true;
        Preconditions.checkArgument(this.sPassAppId != null && this.sPassAppId.length() > 0, "sPassAppId is invalid");
        Preconditions.checkArgument(this.sPassAppVer != null && this.sPassAppVer.length() > 0, "sPassAppVer is invalid");
        Preconditions.checkArgument(this.svcEventId != null && this.svcEventId.length() > 0, "svcEventId is invalid");
        // sessionKeyEnc must be non-null and non-empty, the same rule as the three strings above;
        // here it is first evaluated into a flag.
        if (this.sessionKeyEnc == null || this.sessionKeyEnc.length() <= 0) {
            sessionKeyEncValid = false;
        }
        Preconditions.checkArgument(sessionKeyEncValid, "sessionKeyEnc is invalid");
        // svcBizCode must be exactly three characters: "A01" passes, while "AB" or "A012" fails.
        Preconditions.checkArgument(this.svcBizCode != null && 3 == this.svcBizCode.length(), "svcBizCode is invalid");
    }

    @Override
    public String toJson() {
        // Uses the shared Gson from JsonHelper, the same helper that fromJson parses with.
        return JsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        // Returns the full JSON, so logging an instance prints every field, sessionKeyEnc
        // included.
        return toJson();
    }
}
