// Stand-in for the phone maker's usage-analytics SDK (not served; an analytics service can't be had
// here): the configuration that SamsungAnalyticsLog builds and hands to l_2.h.
package analytics;

public class c_2 {
    /** Answers whether the user agreed to send usage logs. */
    public interface UserAgreement {
        boolean isAgreed();
    }

    String trackingId;
    String version;
    String deviceId;
    UserAgreement agreement;

    public c_2 p(String trackingId) {
        this.trackingId = trackingId;
        return this;
    }

    public c_2 r(String version) {
        this.version = version;
        return this;
    }

    public c_2 o(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public c_2 b(UserAgreement agreement) {
        this.agreement = agreement;
        return this;
    }

    /** Agreement taken from the device's own setting: none here, so logs are kept as agreed. */
    public c_2 a() {
        this.agreement = () -> true;
        return this;
    }
}
