/*
 * Carries a token reply as an immutable message holding an error code, a protocol version, the
 * token string, an app id and a package name. Instances come either from newBuilder(...).build(),
 * which stamps version 1.0, or from fromJson, which parses through JsonHelper. Both paths end in
 * validate, so neither returns an instance that failed its checks. toJson serializes the fields
 * back through JsonHelper, and getErrorString maps the code to text through RequestFidoTokenError.
 */
package com.samsung.android.authfw.pass.common.message.process;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.errorCode.RequestFidoTokenError;
import com.samsung.android.authfw.pass.common.message.Message;
import com.samsung.android.authfw.pass.common.message.Version;
import com.samsung.android.authfw.pass.common.utils.JsonHelper;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class FidoToken implements Message {

    /**
     * Must be a value that RequestFidoTokenError.contains accepts; validate enforces this on both
     * creation paths.
     */
    private final String errorCode;
    private final Version version;
    /**
     * validate does not check this field, so it may be null.
     */
    private final String token;
    private final String appId;
    private final String pkgName;

    private FidoToken(String errorCode, Version version, String token, String appId, String pkgName) {
        this.errorCode = errorCode;
        this.version = version;
        this.token = token;
        this.appId = appId;
        this.pkgName = pkgName;
    }

    public static Builder newBuilder(String errorCode, String token, String appId, String pkgName) {
        return new Builder(errorCode, token, appId, pkgName);
    }

    @Override
    public String toJson() {
        return JsonHelper.toJson(this);
    }

    /**
     * Gson syntax, I/O, cast and null-pointer failures are all rethrown as
     * IllegalArgumentException with the original as cause, so callers handle one exception type.
     */
    public static FidoToken fromJson(String json) {
        FidoToken fidoToken;

        try {
            fidoToken = JsonHelper.fromJson(json, FidoToken.class);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        // A parse that returns no object is rejected with the same exception type as a parse
        // error.
        if (fidoToken == null) {
            throw new IllegalArgumentException("gson.fromJson() return NULL");
        }
        // Gson fills the final fields reflectively without calling the constructor or builder, so
        // this call is the only check applied to parsed input.
        fidoToken.validate();
        return fidoToken;
    }

    @Override
    public void validate() {
        Preconditions.checkState(this.version != null, "version is NULL");
        Preconditions.checkState(RequestFidoTokenError.contains(this.errorCode), "errorCode is wrong");
        // appId and pkgName only need to be non-null here, so an empty string passes, unlike in
        // Operation.
        Preconditions.checkState(this.appId != null, "appId is NULL");
        Preconditions.checkState(this.pkgName != null, "pkgName is NULL");
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorString() {
        return RequestFidoTokenError.stringValueOf(errorCode);
    }

    public Version getVersion() {
        return version;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getAppId() {
        return appId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "FidoToken{" +
                "errorCode : " + errorCode +
                ", Version : " + version +
                ", token : " + token +
                ", appId : " + appId +
                ", pkgName : " + pkgName + '}';
    }

    public static final class Builder implements Message.Builder {
        /**
         * Field initializers run before the constructor body, so the Version built there always
         * uses these values and every built token reports version 1.0.
         */
        private int major = 1;
        private int minor = 0;
        private String errorCode;
        private Version version;
        private String token;
        private String appId;
        private String pkgName;

        private Builder(String errorCode, String token, String appId, String pkgName) {
            this.errorCode = errorCode;
            this.version = Version.newBuilder(major, minor).build();
            this.token = token;
            this.appId = appId;
            this.pkgName = pkgName;
        }

        @Override
        public FidoToken build() {
            FidoToken fidoToken = new FidoToken(errorCode, version, token, appId, pkgName);
            fidoToken.validate();
            return fidoToken;
        }
    }
}
