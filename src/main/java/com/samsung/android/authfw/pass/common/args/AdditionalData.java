/*
 * Holds an app id and a version, plus optional version-specific data, key scheme and certificate
 * scheme, and converts them to and from JSON through JsonHelper. Instances come from newBuilder
 * followed by the setters and build, or from fromJson. Both paths end in validate, so a returned
 * object has a non-null appId and version, and any scheme it carries is one that KeyScheme or
 * CertificateScheme accepts. All fields are final, so an object does not change once it is built.
 */
package com.samsung.android.authfw.pass.common.args;

import androidx.annotation.NonNull;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.CertificateScheme;
import com.samsung.android.authfw.pass.common.KeyScheme;

public final class AdditionalData implements Arguments {
    private final String appId;
    private final String version;
    private final String versionSpecificData;

    private final String keyScheme;
    private final String certificateScheme;

    private AdditionalData(Builder builder) {
        this.appId = builder.appId;
        this.version = builder.version;
        this.versionSpecificData = builder.versionSpecificData;

        this.keyScheme = builder.keyScheme;
        this.certificateScheme = builder.certificateScheme;
    }

    /**
     * Parse failures and a null result are both reported as IllegalArgumentException. If
     * JsonHelper returns null, res.validate() throws NullPointerException inside the try, and that
     * exception is caught and wrapped. Failures raised by validate are already
     * IllegalArgumentException and pass through unwrapped.
     */
    public static AdditionalData fromJson(@NonNull String json) {
        AdditionalData res;
        try {
            res = JsonHelper.fromJson(json, AdditionalData.class);
            res.validate();

            return res;
        } catch (JsonSyntaxException
                | NullPointerException
                | ClassCastException
                | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Builder newBuilder(@NonNull String appId, @NonNull String version) {
        return new Builder(appId, version);
    }

    public String getAppId() {
        return appId;
    }

    public String getCertificateScheme() {
        return certificateScheme;
    }

    public String getKeyScheme() {
        return keyScheme;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionSpecificData() {
        return versionSpecificData;
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }

    /**
     * appId and version only need to be present, so empty strings pass. A null scheme skips its
     * check. For example, a null keyScheme passes, while a keyScheme that KeyScheme.contains
     * rejects throws with that value in the message.
     */
    @Override
    public void validate() {
        if (appId == null) {
            throw new IllegalArgumentException("appId is null");
        }
        if (version == null) {
            throw new IllegalArgumentException("version is null");
        }
        if (keyScheme != null && !(KeyScheme.contains(keyScheme))) {
            throw new IllegalArgumentException("keyScheme is invalid : " + keyScheme);
        }
        if (certificateScheme != null && !(CertificateScheme.contains(certificateScheme))) {
            throw new IllegalArgumentException("certificateScheme is invalid : " + certificateScheme);
        }
    }

    public static final class Builder implements Arguments.Builder {
        private final String appId;
        private final String version;
        private String versionSpecificData;
        private String keyScheme;
        private String certificateScheme;

        /**
         * versionSpecificData and both schemes start null, which validate treats as absent.
         */
        private Builder(String appId, String version) {
            this.appId = appId;
            this.version = version;

            this.versionSpecificData = null;
            this.keyScheme = null;
            this.certificateScheme = null;
        }

        public Builder setVersionSpecificData(String versionSpecificData) {
            this.versionSpecificData = versionSpecificData;
            return this;
        }

        public Builder setKeyScheme(String keyScheme) {
            this.keyScheme = keyScheme;
            return this;
        }

        public Builder setCertificateScheme(String certificateScheme) {
            this.certificateScheme = certificateScheme;
            return this;
        }

        /**
         * The rules are checked once, on the finished object. The setters accept any value,
         * including null, and a bad value only surfaces here.
         */
        @Override
        public AdditionalData build() {
            AdditionalData data = new AdditionalData(this);
            data.validate();

            return data;
        }
    }
}
