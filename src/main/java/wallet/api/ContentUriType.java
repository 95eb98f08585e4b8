package wallet.api;

import android.content.ContentResolver;
import android.net.Uri;

public enum ContentUriType {
    /**
     * Codes run 1 to 9 in declaration order; a new entry needs an unused code.
     */
    GET_COUNTRY_CODE("country_iso_code", 1),
    GET_DEVICE_UDID("device_udid", 2),
    GET_WALLET_APP_STATUS("wallet_app_status", 3),
    GET_MASTER_ID("master_id", 4),
    GET_SIM_CHANGE_LOCK_STATUS("sim_change_lock_status", 5),
    GET_DEVICE_ID_FOR_LOGGING("device_id_for_logging", 6),
    GET_NOTI_CHANNEL_ENABLE_STATE("noti_channel_enable_state", 7),
    GET_SERVICE_TYPE_COUNTRY("service_type_country", 8),
    IS_WALLET_WITHOUT_PAYMENT("is_wallet_without_payment", 9)
    ;

    public final Uri uri;
    public final String path;
    public final int code;

    ContentUriType(String path, int uriTypeCode) {
        // Built once per constant when the enum class loads: content scheme, fixed authority, and
        // the path as its only segment.
        this.uri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.samsung.android.spay.swalletsdk")
                .path(path)
                .build();
        this.path = path;
        this.code = uriTypeCode;
    }

    public Uri getUri() {
        return uri;
    }
}
