/*
 * Carries the arguments of a web authentication request as immutable strings, built either through
 * the Builder returned by newBuilder or parsed from JSON by fromJson. Both paths end in validate,
 * so an instance returned by build or fromJson has passed every check, and validate throws through
 * Preconditions.checkArgument at the first failing field. toJson serializes the instance with the
 * shared Gson from JsonHelper, and fromJson reads the same field names back, so renaming a field
 * changes the JSON format. additionalData is the only value validate leaves unchecked.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class WebAuthenticateArgs implements Arguments {

    private final String sPassAppId;
    private final String sPassAppVer;
    private final String svcUserId;
    private final String svcEventId;
    private final String siteId;
    private final String siteUrlHashEnc;
    /**
     * Unlike the other required fields, this one must be exactly three characters long.
     */
    private final String svcBizCode;
    private final String seId;
    private final String authenticator;
    /**
     * Not checked by validate, so a valid instance may hold null or an empty string here.
     */
    private final String additionalData;

    /**
     * Copies every value without checking it; validation is left to Builder.build, which calls
     * validate right after this constructor.
     */
    private WebAuthenticateArgs(Builder builder) {
        this.sPassAppId = builder.sPassAppId;
        this.sPassAppVer = builder.sPassAppVer;
        this.svcUserId = builder.svcUserId;
        this.svcEventId = builder.svcEventId;
        this.siteId = builder.siteId;
        this.siteUrlHashEnc = builder.siteUrlHashEnc;
        this.svcBizCode = builder.svcBizCode;
        this.seId = builder.seId;
        this.authenticator = builder.authenticator;
        this.additionalData = builder.additionalData;
    }

    /**
     * Takes all nine required values at once in the Builder constructor's order, so swapping two
     * string arguments compiles but stores them in the wrong fields.
     */
    public static WebAuthenticateArgs.Builder newBuilder(String passAppId, String passAppVer,
                                                         String userId, String eventId,
                                                         String siteId, String sitAuthUrlHashEnc,
                                                         String bizCode, String seId,
                                                         String authenticator) {
        return new WebAuthenticateArgs.Builder(passAppId, passAppVer,
                userId, eventId, siteId, sitAuthUrlHashEnc, bizCode, seId, authenticator);
    }

    @Override
    public String toJson() {
        // Gson writes the declared field names, which are the keys fromJson expects.
        return JsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        Preconditions.checkArgument(sPassAppId != null && sPassAppId.length() > 0, "sPassAppId is invalid");
        Preconditions.checkArgument(sPassAppVer != null && sPassAppVer.length() > 0, "sPassAppVer is invalid");
        Preconditions.checkArgument(svcUserId != null && svcUserId.length() > 0, "svcUserId is invalid");
        Preconditions.checkArgument(svcEventId != null && svcEventId.length() > 0, "svcEventId is invalid");
        Preconditions.checkArgument(siteId != null && siteId.length() > 0, "siteId is invalid");
        Preconditions.checkArgument(siteUrlHashEnc != null &&siteUrlHashEnc.length() > 0, "siteUrlHashEnc is invalid");
        // For example, "ABC" passes, while "AB" and "ABCD" both throw.
        Preconditions.checkArgument(svcBizCode != null && svcBizCode.length() == 3, "svcBizCode is invalid");
        Preconditions.checkArgument(seId != null && seId.length() > 0, "seId is invalid");
        Preconditions.checkArgument(authenticator != null && authenticator.length() > 0, "authenticator is invalid");
        // Runs after the non-empty check, so an empty authenticator reports "authenticator is
        // invalid" rather than the unsupported-type message.
        Preconditions.checkArgument(AuthenticatorType.contains(authenticator), "not supported authenticator type");
    }

    public static WebAuthenticateArgs fromJson(String json) {
        WebAuthenticateArgs webAuthenticateArgs = null;
        try {
            // Each catch below rethrows an exception of the same type, so callers see the same
            // exception classes that JsonHelper.fromJson throws.
            webAuthenticateArgs = JsonHelper.fromJson(json, WebAuthenticateArgs.class);
        } catch (JsonSyntaxException e) {
            throw new JsonSyntaxException(e);
        } catch (NullPointerException e) {
            throw new NullPointerException(e.getMessage());
        } catch (ClassCastException e) {
            throw new ClassCastException(e.getMessage());
        } catch (JsonIOException e) {
            throw new JsonIOException(e);
        }
        // A null parse result fails here with "json is invalid" before validate is called on it;
        // otherwise the same rules as build apply.
        Preconditions.checkArgument(webAuthenticateArgs != null, "json is invalid");
        webAuthenticateArgs.validate();
        return webAuthenticateArgs;
    }

    /**
     * getAppId and getAppVer return the sPassAppId and sPassAppVer fields.
     */
    public String getAppId() {
        return sPassAppId;
    }

    public String getAppVer() {
        return sPassAppVer;
    }

    public String getAuthenticator() {
        return authenticator;
    }

    public String getSvcUserId() {
        return svcUserId;
    }

    public String getSvcEventId() {
        return svcEventId;
    }

    public String getAdditionalData() { return additionalData; }

    public String getSvcBizCode() {return svcBizCode;    }

    public String getSiteId() {return siteId;    }

    public String getSiteUrlHashEnc() {return siteUrlHashEnc;    }

    public String getSeId() {return seId;    }

    @Override
    public String toString() {
        // Prints all ten fields, with additionalData shown as "null" when it was never set.
        return "SimpleLogInPushArgs{" +
                "sPassAppId = " + sPassAppId +
                ", sPassAppVer = " + sPassAppVer +
                ", svcUserId = " + svcUserId +
                ", svcEventId = " + svcEventId +
                ", siteId = " + siteId +
                ", siteUrlHashEnc = " + siteUrlHashEnc +
                ", svcBizCode = " + svcBizCode +
                ", seId = " + seId +
                ", authenticator = " + authenticator +
                ", additionalData = " + additionalData +
                '}';
    }

    /**
     * The nine required values are fixed when the builder is created, and only additionalData can
     * change afterwards; each build call creates and validates a new instance from the current
     * values.
     */
    public static final class Builder implements Arguments.Builder {

        private final String sPassAppId;
        private final String sPassAppVer;
        private final String svcUserId;
        private final String svcEventId;
        private final String siteId;
        private final String siteUrlHashEnc;
        private final String svcBizCode;
        private final String seId;
        private final String authenticator;

        // Optional, null unless set
        private String additionalData;

        private Builder(String passAppId, String passAppVer,
                       String userId, String eventId,
                       String siteId, String siteUrlHashEnc,
                       String bizCode, String seId,
                       String authenticator) {
            this.sPassAppId = passAppId;
            this.sPassAppVer = passAppVer;
            this.svcUserId = userId;
            this.svcEventId = eventId;
            this.siteId = siteId;
            this.siteUrlHashEnc = siteUrlHashEnc;
            this.svcBizCode = bizCode;
            this.seId = seId;
            this.authenticator = authenticator;
            this.additionalData = null;
        }

        @Override
        public WebAuthenticateArgs build() {
            WebAuthenticateArgs result = new WebAuthenticateArgs(this);
            // Validation happens here, so a bad value surfaces as an exception from build rather
            // than from newBuilder or the constructor.
            result.validate();
            return result;
        }

        /**
         * Returns the same builder for chaining; passing null clears a previously set value.
         */
        public WebAuthenticateArgs.Builder setAdditionalData(String data) {
            this.additionalData = data;
            return this;
        }

    }
}
