/*
 * Bundles a fwAuthEventId, a svcBizCode and LocationDetail, TimezoneDetail and UviDetail objects
 * into one message. It is created only through newBuilder and build(), which runs validate()
 * before returning. toJson serializes the nested objects inline through Gson. toString includes
 * the text of each nested object's own toString.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class PartnerAuditSupport implements Message {
    /**
     * A primitive long always has a value, so validate() does not check it, and 0 is accepted.
     */
    private final long fwAuthEventId;

    private final String svcBizCode;

    private final LocationDetail locationDetail;

    private final TimezoneDetail timezoneDetail;

    private final UviDetail uviDetail;

    private PartnerAuditSupport(Builder builder) {
        fwAuthEventId = builder.fwAuthEventId;
        svcBizCode = builder.svcBizCode;
        locationDetail = builder.locationDetail;
        timezoneDetail = builder.timezoneDetail;
        uviDetail = builder.uviDetail;
    }

    public static Builder newBuilder(long fwAuthEventId,
                                     String svcBizCode,
                                     LocationDetail locationDetail,
                                     TimezoneDetail timeZoneDetail,
                                     UviDetail uviDetail) {
        // Parameters pass straight through, and nothing is checked until build().
        return new Builder(fwAuthEventId, svcBizCode, locationDetail, timeZoneDetail, uviDetail);
    }

    public long getFwAuthEventId() {
        return fwAuthEventId;
    }

    public LocationDetail getLocationDetail() {
        return locationDetail;
    }

    public String getSvcBizCode() {
        return svcBizCode;
    }

    public TimezoneDetail getTimezoneDetail() {
        return timezoneDetail;
    }

    public UviDetail getUviDetail() {
        return uviDetail;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        // Calls toString on each detail directly, which relies on build() having rejected null
        // details. LocationDetail's toString yields its JSON, so that part of the text is a JSON
        // object.
        return "PartnerAuditSupport" + "{" +
                "fwAuthEventId = " + fwAuthEventId +
                ", svcBizCode = " + svcBizCode +
                ", locationDetail = " + locationDetail.toString() +
                ", timezoneDetail = " + timezoneDetail.toString() +
                ", uviDetail = " + uviDetail.toString() +
                "}";
    }

    @Override
    public void validate() {
        // svcBizCode must be non-null but may be empty. The detail objects are checked only for
        // presence and are not validated again.
        Preconditions.checkArgument(svcBizCode != null, "Service biz code is null");
        Preconditions.checkArgument(locationDetail != null, "Location detail is null");
        Preconditions.checkArgument(timezoneDetail != null, "timezone detail is null");
        Preconditions.checkArgument(uviDetail != null, "uvi detail is null");
    }

    public static final class Builder implements Message.Builder {
        /**
         * Builder fields are not final but have no setters, so build() copies exactly the values
         * given to the constructor.
         */
        private long fwAuthEventId;
        private String svcBizCode;
        private LocationDetail locationDetail;
        private TimezoneDetail timezoneDetail;
        private UviDetail uviDetail;

        public Builder(long fwAuthEventId,
                       String svcBizCode,
                       LocationDetail locationDetail,
                       TimezoneDetail timezoneDetail,
                       UviDetail uviDetail) {
            this.fwAuthEventId = fwAuthEventId;
            this.svcBizCode = svcBizCode;
            this.locationDetail = locationDetail;
            this.timezoneDetail = timezoneDetail;
            this.uviDetail = uviDetail;
        }

        @Override
        public PartnerAuditSupport build() {
            PartnerAuditSupport instance = new PartnerAuditSupport(this);
            instance.validate();
            return instance;
        }
    }
}
