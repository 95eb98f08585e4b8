package com.samsung.android.spay.swalletsdk;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Keep;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.exception.AnalyticsException;
import app.exception.WalletResponseException;
import app.servicetask.ServiceTask;
import app.servicetask.ServiceTaskListener;

import installstate.InstallState;

import runner.ServiceRunner;
import wallet.log.SdkLogger;

import wallet.api.ChannelId;
import wallet.api.NotificationAction;
import wallet.api.ServiceType;
import wallet.api.WalletState;
import wallet.provider.WalletProviderControl;

/**
 * This class provides various wallet & token information to client applications.
 */
@Keep
public class SWalletSdk
{
    /**
     * Shared log tag for both SdkLog and the platform Log call in the constructor.
     */
    private static final String TAG = "SWalletSdk";

    /**
     * Cancel notification.
     * @param context the context.
     * @param tag the notification's tag to cancel.
     * @param id the notification's id to cancel.
     * @return true if success, otherwise false.
     */
    public boolean cancelNotification(@NonNull Context context, String tag, int id)
    {
        // Passes a null listener, so the caller only sees whether the run succeeded.
        return cancelNotification(context, tag, id, null);
    }

    /**
     * Cancel notification.
     * @param context the context.
     * @param tag the notification's tag to cancel.
     * @param id the notification's id to cancel.
     * @param listener the service task's listener.
     * @return true if success, otherwise false.
     */
    public boolean cancelNotification(@NonNull Context context, String tag, int id, @Nullable ServiceTaskListener listener)
    {
        // The "tag" and "id" keys are the same ones showNotification uses, so a cancel matches a
        // notification shown with the same tag and id.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putInt("id", id);
        return ServiceRunner.run(context, new ServiceTask(NotificationAction.CANCEL_NOTIFICATION, args, listener)).isSuccess();
    }

    /**
     * Get sdk version.
     * @return sdk version string.
     */
    public String getSdkVersion()
    {
        // This value and the spec version are both written to the log when an instance is created.
        return "1.0.8";
    }

    /**
     * Get sdk specification version.
     * @return sdk spec version.
     */
    public int getSdkSpecVersion()
    {
        return 3;
    }

    /**
     * Check if samsung pay supported or not.
     * @param context the context.
     * @return the install and support state of samsung pay.
     */
    @NonNull
    public InstallState isWalletSupported(@NonNull Context context)
    {
        // Defaults tryMini to true, so the mini package is also checked when the main package is
        // absent.
        return isWalletSupported(context, true);
    }

    /**
     * Checks if Samsung Pay is supported.
     *
     * @param context the context.
     * @param tryMini whether try mini if Samsung Pay is unavailable.
     * @return the install and support state of samsung pay.
     */
    @NonNull
    public InstallState isWalletSupported(@NonNull Context context, boolean tryMini)
    {
        SdkLogger.info(TAG, "isWalletSupported(" + tryMini + ")");

        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo appInfo;

        try
        {
            String packageName = "com.samsung.android.spay";
            // GET_META_DATA is required so appInfo.metaData is filled in. Without it, the support
            // flag read below cannot succeed and the method falls through to UNINSTALLED.
            appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            SdkLogger.info(TAG, "(1st try) NameNotFoundException, " + e.getMessage());
            // With tryMini off, a missing main package is final and the mini package is never
            // looked up.
            if (!tryMini)
            {
                return InstallState.UNINSTALLED;
            }

            try
            {
                // This is only reached when the main package is missing. If both are installed,
                // the main package's metadata decides the result.
                String packageName = "com.samsung.android.spaymini";
                appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            }
            catch (PackageManager.NameNotFoundException e2)
            {
                SdkLogger.info(TAG, "(2nd try) NameNotFoundException, " + e2.getMessage());
                return InstallState.UNINSTALLED;
            }
        }

        try
        {
            // getBoolean returns false for a missing key, so an app without the flag is reported
            // as INSTALLED_NOTSUPPORT. An app with no meta-data at all has a null metaData, which
            // ends in the catch below.
            boolean isSupported = appInfo.metaData.getBoolean("com.samsung.android.spay.WALLET_SUPPORT");
            SdkLogger.info(TAG, "wallet meta info: " + isSupported);

            if (!isSupported)
            {
                return InstallState.INSTALLED_NOTSUPPORT;
            }

            SdkLogger.info(TAG, "installed and support");
            return InstallState.INSTALLED_SUPPORT;
        }
        catch (Exception e)
        {
            // Any failure while reading the metadata is reported as UNINSTALLED, even though the
            // package was found.
            SdkLogger.error(TAG, e);
        }
        return InstallState.UNINSTALLED;
    }

    /**
     * Show notification.
     * @param context the context.
     * @param tag the notification's tag to show.
     * @param id the notification's id to show.
     * @param notification the notification to show.
     * @return true if success, otherwise false.
     */
    public boolean showNotification(@NonNull Context context, String tag, int id, Notification notification)
    {
        return showNotification(context, tag, id, notification, null);
    }

    /**
     * Show notification.
     * @param context the context.
     * @param tag the notification's tag to show.
     * @param id the notification's id to show.
     * @param notification the notification to show.
     * @param listener the service task's listener.
     * @return true if success, otherwise false.
     */
    public boolean showNotification(@NonNull Context context, String tag, int id, Notification notification, @Nullable ServiceTaskListener listener)
    {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putInt("id", id);
        // The notification travels as a Parcelable under "notification", next to the same "tag"
        // and "id" keys used for cancelling.
        args.putParcelable("notification", notification);
        return ServiceRunner.run(context, new ServiceTask(NotificationAction.SHOW_NOTIFICATION, args, listener)).isSuccess();
    }

    public SWalletSdk()
    {
        Log.i(TAG, "SWalletSdk version (" + getSdkVersion() + ") / " + getSdkSpecVersion());
    }

    /**
     * Get channel id for digital key management.
     * @return the channel id.
     */
    public String getChannelIdForDkManage()
    {
        return ChannelId.CHANNEL_ID_DIGITAL_KEY_MANAGE.getValue();
    }

    /**
     * Get channel id for digital key security.
     * @return the channel id.
     */
    public String getChannelIdForDkSecurity()
    {
        return ChannelId.CHANNEL_ID_DIGITAL_KEY_SECURITY.getValue();
    }

    /**
     * Get channel id for digital key use.
     * @return the channel id.
     */
    public String getChannelIdForDkUse()
    {
        return ChannelId.CHANNEL_ID_DIGITAL_KEY_USE.getValue();
    }

    /**
     * Get channel id for samsung pass.
     * @return the channel id.
     */
    public String getChannelIdForSamsungPass()
    {
        return ChannelId.CHANNEL_ID_SAMSUNG_PASS.getValue();
    }

    /**
     * Get the country code.
     * @param context the context.
     * @return NULL if something wrong or the country code.
     */
    public String getCountryCode(@NonNull Context context)
    {
        try
        {
            // Returns null on any provider failure, so callers must check for null before using
            // the code.
            return WalletProviderControl.getCountryCode(context);
        }
        catch (WalletResponseException | AnalyticsException | RemoteException e)
        {
            SdkLogger.error(TAG, e);
            return null;
        }
    }

    /**
     * Get the device id for logging.
     * @param context the context.
     * @return NULL if something wrong or the device id.
     */
    public String getDeviceIdForLogging(@NonNull Context context)
    {
        try
        {
            return WalletProviderControl.getDeviceIdForLogging(context);
        }
        catch (AnalyticsException | WalletResponseException | RemoteException e)
        {
            SdkLogger.error(TAG, e);
            return null;
        }
    }

    /**
     * Get the device udid.
     * @param context the context.
     * @return NULL if something wrong or the device udid.
     */
    public String getDeviceUdid(@NonNull Context context)
    {
        try
        {
            return WalletProviderControl.getDeviceUdid(context);
        }
        catch (AnalyticsException | WalletResponseException | RemoteException e)
        {
            SdkLogger.error(TAG, e);
            return null;
        }
    }

    /**
     * Get the master id.
     * @param context the context.
     * @return NULL if something wrong or the master id.
     */
    public String getMasterId(@NonNull Context context)
    {
        try
        {
            return WalletProviderControl.getMasterId(context);
        }
        catch (AnalyticsException | WalletResponseException | RemoteException e)
        {
            SdkLogger.error(TAG, e);
            return null;
        }
    }

    /**
     * Get the marketing agreement's state.
     * @param context the context.
     * @param listener the service task's listener to get the state.
     * @return true if success, otherwise false.
     */
    public boolean getMktAgreementState(@NonNull Context context, ServiceTaskListener listener)
    {
        SdkLogger.info(TAG, "getMktAgreementState(), l:" + listener);
        // No argument bundle is sent. The agreement state arrives through the listener, and the
        // return value only reflects isSuccess of the run result.
        return ServiceRunner.run(context, new ServiceTask(NotificationAction.GET_MARKETING, listener)).isSuccess();
    }

    /**
     * Get the state of service notification channel.
     * @param context the context.
     * @param channelId the service notification channel id.
     * @return true if enable, otherwise false.
     */
    public boolean getNotiChannelEnableState(@NonNull Context context, String channelId)
    {
        try
        {
            // A failed lookup returns false, which callers cannot tell apart from a disabled
            // channel.
            return WalletProviderControl.isNotiChannelEnabled(context, channelId);
        }
        catch (AnalyticsException | WalletResponseException | RemoteException e)
        {
            SdkLogger.error(TAG, e);
            return false;
        }
    }

    /**
     * Get the service type of country.
     * @param context the context.
     * @return the service type, or WALLET_SERVICE_TYPE_UNKNOWN if something wrong.
     */
    public ServiceType getServiceTypeCountry(@NonNull Context context)
    {
        try
        {
            // On failure this returns WALLET_SERVICE_TYPE_UNKNOWN rather than null.
            return WalletProviderControl.getServiceTypeCountry2(context);
        }
        catch (AnalyticsException | WalletResponseException | RemoteException e)
        {
            SdkLogger.error(TAG, e);
            return ServiceType.WALLET_SERVICE_TYPE_UNKNOWN;
        }
    }

    /**
     * Get the lock state of sim change.
     * @param context the context.
     * @return true if sim change lock, otherwise false.
     */
    public boolean getSimChangeLockStatus(@NonNull Context context)
    {
        try
        {
            // A failed lookup returns false, the same value as "not locked".
            return WalletProviderControl.getSimChangeLockStatus(context);
        }
        catch (AnalyticsException | WalletResponseException | RemoteException e)
        {
            SdkLogger.error(TAG, e);
            return false;
        }
    }

    /**
     * Get the wallet status.
     * @param context the context.
     * @return the wallet state.
     */
    public WalletState getWalletStatus(@NonNull Context context)
    {
        // Stays null when the provider call fails, and null is then handed to
        // WalletState.fromValue.
        String status = null;

        try
        {
            status = WalletProviderControl.getWalletStatus(context);
        }
        catch (AnalyticsException | WalletResponseException | RemoteException e)
        {
            SdkLogger.error(TAG, e);
        }

        return WalletState.fromValue(status);
    }

    /**
     * Get the feature type of service.
     * @param context the context.
     * @return true if payment not support, otherwise false.
     */
    public boolean isWalletWithoutPayment(@NonNull Context context)
    {
        try
        {
            // A failed lookup returns false, the same value as a wallet that supports payment.
            return WalletProviderControl.isWalletWithoutPayment2(context);
        }
        catch (AnalyticsException | WalletResponseException | RemoteException e)
        {
            SdkLogger.error(TAG, e);
            return false;
        }
    }

    /**
     * Set the marketing agreement's state.
     * @param context the context.
     * @param isAgree the state of agreement to set.
     * @param listener the service task's listener to set the state.
     * @return true if success, otherwise false.
     */
    public boolean setMktAgreementState(@NonNull Context context, String isAgree, ServiceTaskListener listener)
    {
        SdkLogger.info(TAG, "setMktAgreementState(), i:" + isAgree + ", l:" + listener);

        Bundle args = new Bundle();
        // The agreement is passed as a String, not a boolean, under the "isAgree" key.
        args.putString("isAgree", isAgree);
        return ServiceRunner.run(context, new ServiceTask(NotificationAction.SET_MARKETING, args, listener)).isSuccess();
    }
}
