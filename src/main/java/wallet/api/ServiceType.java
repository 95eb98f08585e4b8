/*
 * Service types, each with a name and a code from 1 to 5. fromCode returns
 * WALLET_SERVICE_TYPE_UNKNOWN for any other code, and a code of -1 returns that same constant
 * through an exact match.
 */
package wallet.api;

public enum ServiceType {
    WALLET_SERVICE_TYPE_US("SERVICE_TYPE_US", 1),
    WALLET_SERVICE_TYPE_KR("SERVICE_TYPE_KR", 2),
    WALLET_SERVICE_TYPE_ES("SERVICE_TYPE_ES", 3),
    WALLET_SERVICE_TYPE_CN("SERVICE_TYPE_CN", 4),
    WALLET_SERVICE_TYPE_WALLET("SERVICE_TYPE_WALLET", 5),
    WALLET_SERVICE_TYPE_UNKNOWN("UNKNOWN", -1);

    public final int code;
    public final String serviceName;

    /**
     * The constructor takes the name first and the code second, the reverse of the field order.
     */
    ServiceType(String name, int code) {
        this.code = code;
        this.serviceName = name;
    }

    public static ServiceType fromCode(int code) {
        for (ServiceType value : ServiceType.values()) {
            if (value.code == code) {
                return value;
            }
        }
        return WALLET_SERVICE_TYPE_UNKNOWN;
    }
}
