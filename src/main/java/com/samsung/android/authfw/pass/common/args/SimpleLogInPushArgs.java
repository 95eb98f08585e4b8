/*
 * Carries the arguments for a push-based sign-in: app id and version, event id, site id, an
 * encoded site URL hash, business code, seId and authenticator, all required, plus optional
 * additional data. newBuilder takes all eight required values at once, setAdditionalData adds the
 * optional one, and build() runs validate() on the result. fromJson parses with the shared
 * JsonHelper, checks for a null result and then runs the same validate(), since parsing does not
 * go through build(). toJson serializes the fields by reflection, so renaming a field changes the
 * JSON it produces and reads.
 */
package com.samsung.android.authfw.pass.common.args;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SimpleLogInPushArgs implements Arguments {
    private final String sPassAppId;
    private final String sPassAppVer;
    private final String svcEventId;
    private final String siteId;
    private final String siteUrlHashEnc;
    private final String svcBizCode;
    private final String seId;
    private final String authenticator;
    /**
     * The only field validate() leaves unchecked; it stays null unless setAdditionalData is
     * called.
     */
    private final String additionalData;

    /**
     * Copies each Builder field into the matching final field; the Builder is not kept.
     */
    private SimpleLogInPushArgs(Builder builder) {
        this.sPassAppId = builder.sPassAppId;
        this.sPassAppVer = builder.sPassAppVer;
        this.svcEventId = builder.svcEventId;
        this.siteId = builder.siteId;
        this.siteUrlHashEnc = builder.siteUrlHashEnc;
        this.svcBizCode = builder.svcBizCode;
        this.seId = builder.seId;
        this.authenticator = builder.authenticator;
        this.additionalData = builder.additionalData;
    }

    /**
     * Arguments are positional and all Strings, so a swapped pair compiles; only the checks in
     * validate(), run by build(), can catch a bad value.
     */
    public static Builder newBuilder(String appId, String appVer, String eventId, String siteId,
                                     String siteUrlHashEnc, String bizCode, String seId, String authType) {
        return new Builder(appId, appVer, eventId, siteId, siteUrlHashEnc, bizCode, seId, authType);
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // TextUtils.isEmpty is true for both null and zero-length strings, so each check rejects
        // either.
        Preconditions.checkArgument(!TextUtils.isEmpty(sPassAppId), "sPassAppId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(sPassAppVer), "sPassAppVer is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(svcEventId), "svcEventId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(siteId), "siteId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(siteUrlHashEnc), "siteUrlHashEnc is invalid");
        // The business code must be exactly three characters: a value like "ABC" passes, while
        // "AB" or "ABCD" fail.
        Preconditions.checkArgument(!TextUtils.isEmpty(svcBizCode) && (3 == svcBizCode.length()), "svcBizCode is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(seId), "seId is invalid");
        // The non-empty check comes first so AuthenticatorType.contains never sees null, and a
        // missing value gets the clearer message.
        Preconditions.checkArgument(!TextUtils.isEmpty(authenticator), "authenticator is invalid");
        Preconditions.checkArgument(AuthenticatorType.contains(authenticator), "not supported authenticator type");
    }

    public static SimpleLogInPushArgs fromJson(String json) {
        SimpleLogInPushArgs args;

        // Each failure is rethrown as the same type, so callers see JsonSyntaxException, JsonIOException, NullPointerException or
        // ClassCastException, not IllegalArgumentException.
        try {
            args = JsonHelper.fromJson(json, SimpleLogInPushArgs.class);
        } catch (JsonSyntaxException e) {
            throw new JsonSyntaxException(e);
        } catch (NullPointerException e) {
            throw new NullPointerException(e.getMessage());
        } catch (ClassCastException e) {
            throw new ClassCastException(e.getMessage());
        } catch (JsonIOException e) {
            throw new JsonIOException(e);
        }

        // Without this check a null parse result would throw NullPointerException from
        // args.validate() below.
        Preconditions.checkArgument(args != null, "json is invalid");
        args.validate();
        return args;
    }

    /**
     * Getters return the stored references unchanged; no accessor applies defaults.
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

    public String getSvcEventId() {
        return svcEventId;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public String getSvcBizCode() {
        return svcBizCode;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSiteUrlHashEnc() {
        return siteUrlHashEnc;
    }

    public String getSeId() {
        return seId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SimpleLogInPushArgs{");
        builder.append("sPassAppId = ").append(sPassAppId);
        builder.append(", sPassAppVer = ").append(sPassAppVer);
        builder.append(", svcEventId = ").append(svcEventId);
        builder.append(", siteId = ").append(siteId);
        builder.append(", siteUrlHashEnc = ").append(siteUrlHashEnc);
        builder.append(", svcBizCode = ").append(svcBizCode);
        builder.append(", seId = ").append(seId);
        builder.append(", authenticator = ").append(authenticator);
        builder.append(", additionalData = ").append(additionalData);
        builder.append("}");
        return builder.toString();
    }

    /**
     * The eight required values are final and fixed by the constructor; only additionalData can
     * change before build().
     */
    public final static class Builder implements com.samsung.android.authfw.pass.common.args.Arguments.Builder {
        private final String sPassAppId;
        private final String sPassAppVer;
        private final String svcEventId;
        private final String siteId;
        private final String siteUrlHashEnc;
        private final String svcBizCode;
        private final String seId;
        private final String authenticator;
        private String additionalData;

        /**
         * mainFramework and subFramework fill sPassAppId and sPassAppVer; the rest map one-to-one
         * by name.
         */
        private Builder(String mainFramework, String subFramework, String svcEventId, String siteId,
                        String siteUrlHashEnc, String svcBizCode, String seId, String authenticator) {
            this.sPassAppId = mainFramework;
            this.sPassAppVer = subFramework;
            this.svcEventId = svcEventId;
            this.siteId = siteId;
            this.siteUrlHashEnc = siteUrlHashEnc;
            this.svcBizCode = svcBizCode;
            this.seId = seId;
            this.authenticator = authenticator;
            this.additionalData = null;
        }

        @Override
        public SimpleLogInPushArgs build() {
            // Validation happens after construction, so an invalid set of values throws from
            // build() and no instance escapes.
            SimpleLogInPushArgs args = new SimpleLogInPushArgs(this);
            args.validate();

            return args;
        }

        public Builder setAdditionalData(String additionalData) {
            this.additionalData = additionalData;
            return this;
        }
    }
}
