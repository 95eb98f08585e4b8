/*
 * Reads single values from the wallet app's content provider. Each public getter queries one
 * ContentUriType URI, lets readStringValue pull the string from the first row's value column, and
 * then converts it to a boolean or ServiceType where needed. The cursor is opened in
 * try-with-resources, so it is closed after the read even when readStringValue throws. A missing
 * provider, an empty result, a wrong column or a failed row read each surface as one of the three
 * declared checked exceptions, never as a default value.
 */
package wallet.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.RemoteException;
import android.text.TextUtils;

import app.exception.AnalyticsException;
import app.exception.WalletResponseException;

import wallet.log.SdkLogger;

import wallet.api.ContentUriType;
import wallet.api.ServiceType;

public abstract class WalletProviderControl {

    /**
     * Returns the country code provided by the wallet.
     */
    public static String getCountryCode(Context context) throws RemoteException, AnalyticsException, WalletResponseException{
        SdkLogger.info("SWalletSdkProviderControl", "getCountryCode");
        try (Cursor cursor = context.getContentResolver().query(ContentUriType.GET_COUNTRY_CODE.getUri(), null, null, null, null)) {
            return readStringValue(cursor);
        }
    }

    public static String getDeviceIdForLogging(Context context) throws RemoteException, AnalyticsException, WalletResponseException{
        SdkLogger.info("SWalletSdkProviderControl", "getDeviceIdForLogging");
        try (Cursor cursor = context.getContentResolver().query(ContentUriType.GET_DEVICE_ID_FOR_LOGGING.getUri(), null, null, null, null)) {
            return readStringValue(cursor);
        }
    }

    public static String getDeviceUdid(Context context) throws RemoteException, AnalyticsException, WalletResponseException{
        SdkLogger.info("SWalletSdkProviderControl", "getDeviceUdid");
        try (Cursor cursor = context.getContentResolver().query(ContentUriType.GET_DEVICE_UDID.getUri(), null, null, null, null)){
            return readStringValue(cursor);
        }
    }

    /**
     * Returns the master id provided by the wallet.
     */
    public static String getMasterId(Context context) throws RemoteException, AnalyticsException, WalletResponseException{
        SdkLogger.info("SWalletSdkProviderControl", "getMasterId");
        try (Cursor cursor = context.getContentResolver().query(ContentUriType.GET_MASTER_ID.getUri(), null, null, null, null)) {
            return readStringValue(cursor);
        }
    }

    /**
     * Returns whether the given notification channel is enabled.
     * @return : true : enabled, false : disabled
     */
    public static boolean isNotiChannelEnabled(Context context, String notiChannelID) throws RemoteException, AnalyticsException, WalletResponseException{
        SdkLogger.info("SWalletSdkProviderControl", "getNotiChannelEnableState, channelID : "+ notiChannelID);
        // The channel ID is passed as the query's selection string; projection, selection args and
        // sort order stay null.
        try (Cursor cursor = context.getContentResolver().query(ContentUriType.GET_NOTI_CHANNEL_ENABLE_STATE.getUri(), null, notiChannelID, null, null)) {
            // Matching ignores case, so "TRUE" counts as enabled, and any other text gives false.
            return "true".equalsIgnoreCase(readStringValue(cursor));
        }
    }

    /**
     * Returns the service type country; unknown if the value is not a number.
     */
    public static ServiceType getServiceTypeCountry2(Context context) throws RemoteException, AnalyticsException, WalletResponseException{
        SdkLogger.info("SWalletSdkProviderControl", "getServiceTypeCountry()");

        try (Cursor cursor = context.getContentResolver().query(ContentUriType.GET_SERVICE_TYPE_COUNTRY.getUri(), null, null, null, null)) {
            String strValue = readStringValue(cursor);
            try {
                // A non-numeric value throws NumberFormatException here. It is logged, and control
                // leaves the try block, closing the cursor, to return the unknown type. For
                // example "abc" yields WALLET_SERVICE_TYPE_UNKNOWN, while a numeric string goes to
                // ServiceType.fromCode.
                int countryType = Integer.parseInt(strValue);

                return ServiceType.fromCode(countryType);
            } catch (NumberFormatException e){
                SdkLogger.error("SWalletSdkProviderControl", e);
            }
        }

        // invalid country
        return ServiceType.WALLET_SERVICE_TYPE_UNKNOWN;
    }

    /**
     * Returns the SIM change lock status.
     */
    public static boolean getSimChangeLockStatus(Context context) throws RemoteException, AnalyticsException, WalletResponseException{
        SdkLogger.info("SWalletSdkProviderControl", "getSimChangeLockStatus");
        try (Cursor cursor = context.getContentResolver().query(ContentUriType.GET_SIM_CHANGE_LOCK_STATUS.getUri(), null, null, null, null)) {
            // The same rule applies as in isNotiChannelEnabled: only a case-insensitive "true"
            // returns true.
            if ("true".equalsIgnoreCase(readStringValue(cursor))) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static String readStringValue(Cursor cursor) throws RemoteException, AnalyticsException, WalletResponseException {
        // Checks run in a fixed order. A null cursor from the resolver raises
        // WalletResponseException, a row count of zero or less raises AnalyticsException, and a
        // missing value column raises WalletResponseException again.
        if (cursor == null) {
            throw new WalletResponseException("Wallet not installed / or installed but not support (cursor is null)");
        } else {
            if (cursor.getCount() <= 0) {
                throw new AnalyticsException("Wallet supports but no result (cursor is empty)");
            } else {
                String column = "value";
                String ret = "";
                int index = cursor.getColumnIndex(column);
                if (index < 0) {
                    throw new WalletResponseException("Abnormal response (column name mismatched)");
                } else {
                    // Only the first row is read; any extra rows are ignored.
                    if (!cursor.moveToPosition(0)) {
                        throw new RemoteException("failed to move cursor position");
                    } else {
                        try {
                            // An out-of-range index is logged and rethrown as RemoteException, so
                            // callers see the same exception type as for a failed move.
                            ret = cursor.getString(index);
                        } catch (CursorIndexOutOfBoundsException e) {
                            SdkLogger.error("SWalletSdkProviderControl", e);
                            throw new RemoteException("getString failed due to out of index");
                        }
                    }
                }
                return ret;
            }
        }
    }

    /**
     * Returns the current status of the wallet app.
     */
    public static String getWalletStatus(Context context) throws RemoteException, AnalyticsException, WalletResponseException{
        SdkLogger.info("SWalletSdkProviderControl", "getWalletStatus");
        // The status string is returned as delivered, with no conversion or check.
        try (Cursor cursor = context.getContentResolver().query(ContentUriType.GET_WALLET_APP_STATUS.getUri(), null, null, null, null)) {
            return readStringValue(cursor);
        }
    }

    /**
     * Is this a wallet service type without payment?
     * @return : true : wallet without payment; false if the value is empty
     */
    public static boolean isWalletWithoutPayment2(Context context) throws RemoteException, AnalyticsException, WalletResponseException{
        SdkLogger.info("SWalletSdkProviderControl", "isWalletWithoutPayment()");
        try (Cursor cursor = context.getContentResolver().query(ContentUriType.IS_WALLET_WITHOUT_PAYMENT.getUri(), null, null, null, null)) {
            String strValue = readStringValue(cursor);
            // An empty value gives false before any parsing. Otherwise Boolean.parseBoolean
            // accepts only "true" in any case, so "yes" or "1" also give false.
            if (TextUtils.isEmpty(strValue)) {
                return false;
            } else {
                return Boolean.parseBoolean(strValue);
            }
        }
    }

}
