package com.samsung.android.samsungpass.passservice.common.net.common;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;

/**
 * The type Partner info.
 */
public final class PartnerInfo {
    @NonNull
    private final String siteId;
    @NonNull
    private final String siteUrlHash;
    @NonNull
    private final String svcEventId;
    @NonNull
    private final String svcBizCode;

    /**
     * Instantiates a new Partner info.
     *
     * @param builder the builder
     * @param marker  the marker
     */
    public PartnerInfo(Builder builder, PartnerInfoMarker marker) {
        // The marker is ignored. Builder.build passes null here to reach the private constructor.
        this(builder);
    }

    /**
     * Fields are copied from the builder without checks. Validation runs afterwards in
     * Builder.build.
     */
    private PartnerInfo(Builder builder) {
        siteId = Builder.getSiteId(builder);
        siteUrlHash = Builder.getSiteUrlHash(builder);
        svcEventId = Builder.getSvcEventId(builder);
        svcBizCode = Builder.getSvcBizCode(builder);
    }

    /**
     * Validate info.
     *
     * @param arg the arg
     */
    public static void validateInfo(PartnerInfo arg) {
        // Static entry point to validate, used by Builder.build. A null argument throws
        // NullPointerException.
        arg.validate();
    }

    /**
     * New builder builder.
     *
     * @param siteId     the site id
     * @param siteUrl    the site url
     * @param smsEventId the sms event id
     * @param pushEvent  the push event
     * @return the builder
     */
    public static Builder newBuilder(@NonNull String siteId, @NonNull String siteUrl,
                                     @NonNull String smsEventId, @NonNull String pushEvent) {
        // Arguments map in order: siteUrl becomes siteUrlHash, smsEventId becomes svcEventId and
        // pushEvent becomes svcBizCode.
        return new Builder(siteId, siteUrl, smsEventId, pushEvent);
    }

    /**
     * A value passes only when it is neither null nor empty, since TextUtils.isEmpty treats both
     * alike.
     */
    private void validate() {
        Preconditions.checkArgument(!TextUtils.isEmpty(siteId), "siteId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(siteUrlHash), "siteUrl is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(svcBizCode), "svcBizCode is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(svcEventId), "svcEventId is invalid");
    }

    /**
     * Gets site id.
     *
     * @return the site id
     */
    @NonNull
    public String getSiteId() {
        return siteId;
    }

    /**
     * Gets site url hash.
     *
     * @return the site url hash
     */
    @NonNull
    public String getSiteUrlHash() {
        return siteUrlHash;
    }

    /**
     * Gets svc biz code.
     *
     * @return the svc biz code
     */
    @NonNull
    public String getSvcBizCode() {
        return svcBizCode;
    }

    /**
     * Gets svc event id.
     *
     * @return the svc event id
     */
    @NonNull
    public String getSvcEventId() {
        return svcEventId;
    }

    /**
     * The type Builder.
     */
    public static final class Builder {
        @NonNull
        private final String siteId;
        @NonNull
        private final String siteUrlHash;
        @NonNull
        private final String svcEventId;
        @NonNull
        private final String svcBizCode;

        /**
         * Instantiates a new Builder.
         *
         * @param siteId     the site id
         * @param siteUrl    the site url
         * @param smsEventId the sms event id
         * @param pushEvent  the push event
         */
        public Builder(@NonNull String siteId, @NonNull String siteUrl,
                       @NonNull String smsEventId, @NonNull String pushEvent) {
            this.siteId = siteId;
            // siteUrl is stored as given. No hashing happens here.
            this.siteUrlHash = siteUrl;
            this.svcEventId = smsEventId;
            svcBizCode = pushEvent;
        }

        /**
         * Gets site id.
         *
         * @param instance the instance
         * @return the site id
         */
        public static String getSiteId(Builder instance) {
            // These static accessors let PartnerInfo's private constructor read the builder
            // fields.
            return instance.siteId;
        }

        /**
         * Gets site url hash.
         *
         * @param instance the instance
         * @return the site url hash
         */
        public static String getSiteUrlHash(Builder instance) {
            return instance.siteUrlHash;
        }

        /**
         * Gets svc biz code.
         *
         * @param instance the instance
         * @return the svc biz code
         */
        public static String getSvcBizCode(Builder instance) {
            return instance.svcBizCode;
        }

        /**
         * Gets svc event id.
         *
         * @param instance the instance
         * @return the svc event id
         */
        public static String getSvcEventId(Builder instance) {
            return instance.svcEventId;
        }

        /**
         * Build partner info.
         *
         * @return the partner info
         */
        public PartnerInfo build() {
            // Validation runs on the finished instance before it is returned to the caller.
            PartnerInfo partnerInfo = new PartnerInfo(this, null);
            PartnerInfo.validateInfo(partnerInfo);
            return partnerInfo;
        }
    }
}
