package com.samsung.android.sdk.smp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.sdk.smp.common.util.ApiValidationCheckUtil;
import com.samsung.android.sdk.smp.common.util.DeviceInfoUtil;
import com.samsung.android.sdk.smp.interfaceimpl.SmpInterfaceImpl;

import com.samsung.android.sdk.smp.common.util.NamedArgument;

/**
 * The interface to access Samsung Push Service.
 */
public class Smp extends SmpFeature {

    /**
     * Sets {@link SmpListeners.SmpInitResultListener} to receive the result when Samsung Push Service(SPS) is initialized
     * successfully or failed.
     *
     * @param listener notification listener to receive the status of the initialization of SPS
     * @throws SmpException.NullArgumentException thrown when listener is null
     */
    public static void setSmpInitResultListener(
            @NonNull SmpListeners.SmpInitResultListener listener) throws SmpException.NullArgumentException,SmpException.IllegalStateException {
        // The check runs before the listener is handed on, so a null listener raises
        // NullArgumentException and nothing is registered. The label "SmpInitResultListener" is
        // the name the check reports for this argument.
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("SmpInitResultListener", listener));

        SmpInterfaceImpl.setSmpInitResultListener(listener);
    }

    /**
     * Removes {@link SmpListeners.SmpInitResultListener} to stop receiving the result.
     *
     * @see #setSmpInitResultListener(SmpListeners.SmpInitResultListener)
     */
    public static void removeSmpInitResultListener() throws SmpException.IllegalStateException {
        // With no arguments the validity check still runs, so removing a listener can throw
        // IllegalStateException just as setting one can.
        ApiValidationCheckUtil.checkSmpApiValidity();

        SmpInterfaceImpl.removeSmpInitResultListener();
    }

    /**
     * Sets {@link SmpListeners.SmpPushResultListener} to get the result of registration of Push Token.
     *
     * @param listener {@link SmpListeners.SmpPushResultListener} to receive the result of registration of Push Token.
     * @throws SmpException.NullArgumentException thrown when listener is null
     */
    public static void setSmpPushResultListener(
            @NonNull SmpListeners.SmpPushResultListener listener) throws SmpException.NullArgumentException ,SmpException.IllegalStateException{
        // As with the init listener, a null listener fails here before anything is registered.
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("SmpPushResultListener", listener));

        SmpInterfaceImpl.setSmpPushResultListener(listener);
    }

    /**
     * Removes {@link SmpListeners.SmpPushResultListener} to stop receiving the result.
     *
     * @see #setSmpPushResultListener(SmpListeners.SmpPushResultListener)
     */
    public static void removeSmpPushResultListener() throws SmpException.IllegalStateException {
        ApiValidationCheckUtil.checkSmpApiValidity();

        SmpInterfaceImpl.removeSmpPushResultListener();
    }

    /**
     * Gets SMP ID.
     *
     * @param context context from an application
     * @return String SmpId.
     */
    @Nullable
    public static String getSmpId(
            @NonNull Context context) throws SmpException.NullArgumentException,SmpException.IllegalStateException {
        // getApplicationContext is only called after the check passes, so a null context surfaces
        // as NullArgumentException rather than a NullPointerException on the next line.
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));

        // Every method passes the application context rather than the caller's, so any reference
        // kept downstream cannot hold on to a shorter-lived Activity or Service.
        return SmpInterfaceImpl.getSmpID(context.getApplicationContext());
    }

    /**
     * Gets SMP ID.
     *
     * @param callback Success callback to receive the SMP ID
     * @param context  context from an application
     */
    public static void getSmpId(@NonNull final Context context,
                                @NonNull final SmpCallback.Success<String> callback) throws SmpException.NullArgumentException,SmpException.IllegalStateException {
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));

        // This is the asynchronous form; the value arrives through the callback instead of being
        // returned.
        SmpInterfaceImpl.getSmpId(context.getApplicationContext(), callback);
    }

    /**
     * Gets push type.
     *
     * @param context context from an application
     * @return String push Type.
     */
    @Nullable
    public static String getPushType(
            @NonNull Context context) throws SmpException.NullArgumentException,SmpException.IllegalStateException {
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));

        return SmpInterfaceImpl.getPushType(context.getApplicationContext());
    }

    /**
     * Gets push type.
     *
     * @param callback Success callback to receive the push type
     * @param context  context from an application
     */
    public static void getPushType(@NonNull final Context context,
                                   @NonNull final SmpCallback.Success<String> callback) throws SmpException.NullArgumentException,SmpException.IllegalStateException {
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));

        SmpInterfaceImpl.getPushType(context.getApplicationContext(), callback);
    }

    /**
     * Gets push token.
     *
     * @param context context from an application
     * @return String push token.
     */
    @Nullable
    public static String getPushToken(
            @NonNull Context context) throws SmpException.NullArgumentException,SmpException.IllegalStateException {
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));

        return SmpInterfaceImpl.getPushToken(context.getApplicationContext());
    }

    /**
     * Gets push token.
     *
     * @param callback Success callback to receive the push token
     * @param context  context from an application
     */
    public static void getPushToken(@NonNull final Context context,
                                    @NonNull final SmpCallback.Success<String> callback) throws SmpException.NullArgumentException,SmpException.IllegalStateException {
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));

        SmpInterfaceImpl.getPushToken(context.getApplicationContext(), callback);
    }

    /**
     * Set GUID.
     *
     * @param context context from an application
     * @param guid    Unique user string
     */
    public static void setGuid(
            @NonNull Context context,
            @NonNull String guid)  throws SmpException.NullArgumentException,SmpException.IllegalStateException{
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));

        SmpInterfaceImpl.setGuid(context.getApplicationContext(), guid);
    }

    /**
     * Gets GUID.
     *
     * @param context context from an application
     * @return String GUID
     */
    @Nullable
    public static String getGuid(
            @NonNull Context context) throws SmpException.NullArgumentException,SmpException.IllegalStateException  {
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));

        return SmpInterfaceImpl.getGuid(context.getApplicationContext());
    }

    /**
     * Set GUID.
     *
     * @param callback Success callback notified when the GUID is set
     * @param context  context from an application
     * @param guid     Unique user string
     */
    public static void setGuid(@NonNull final Context context, @NonNull final String guid,
                               @NonNull final SmpCallback.Success<Void> callback) throws SmpException.NullArgumentException,SmpException.IllegalStateException{
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));

        SmpInterfaceImpl.setGuid(context.getApplicationContext(), guid, callback);
    }

    /**
     * Gets GUID.
     *
     * @param callback Success callback to receive the GUID
     * @param context  context from an application
     */
    public static void getGuid(@NonNull final Context context,
                               @NonNull final SmpCallback.Success<String> callback) throws SmpException.NullArgumentException,SmpException.IllegalStateException{
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));

        SmpInterfaceImpl.getGuid(context.getApplicationContext(), callback);
    }

    /**
     * Checks opt-in status for Push Message Service, either true or false.
     *
     * @param context context from an application.
     * @return the opt-in status result
     */
    public static SmpResult getOptIn(
            @NonNull Context context) throws SmpException.NullArgumentException,SmpException.IllegalStateException {
        // This delegates to the two-argument overload, so validation happens once, in that
        // overload. The default of 60 is the same value clearData and the three-argument setOptIn
        // use.
        return getOptIn(context, 60);
    }

    /**
     * Checks opt-in status for Push Message Service, either true or false.
     *
     * @param context context from an application
     * @param timeOut Waiting time for Async method
     * @return If time out occurs before success, error code will be assigned.
     */
    public static SmpResult getOptIn(
            @NonNull Context context,
            int timeOut) throws SmpException.NullArgumentException,SmpException.IllegalStateException  {
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));

        // timeOut is passed through unchanged. Per the javadoc, a timeout before success comes
        // back as an error code in the SmpResult, not as an exception.
        return SmpInterfaceImpl.getOptIn(context.getApplicationContext(), timeOut);
    }

    /**
     * Sets the opt-in status for Push Message Service.
     *
     * @param context context from an application
     * @param optIn   A boolean value. If true, means opt-in.
     * @param timeOut Waiting time for Async method
     * @return If time out occurs before success, error code will be assigned.
     */
    public static SmpResult setOptIn(
            @NonNull Context context,
            boolean optIn,
            long timeOut) throws SmpException.NullArgumentException,SmpException.IllegalStateException  {
        // Only requestTimeOut takes the default of 60; timeOut still comes from the caller. The
        // two are separate limits, and they are typed differently, long and int.
        return setOptIn(context, optIn, timeOut, 60);
    }

    /**
     * Sets the opt-in status for Push Message Service.
     *
     * @param context        context from an application
     * @param optIn          A boolean value. If true, means opt-in.
     * @param timeOut        Waiting time for Async method
     * @param requestTimeOut request timeout
     * @return If time out occurs before success, error code will be assigned.
     */
    public static SmpResult setOptIn(
            @NonNull Context context,
            boolean optIn,
            long timeOut,
            int requestTimeOut) throws SmpException.NullArgumentException,SmpException.IllegalStateException {
        // Both setOptIn overloads reach this check, so a null context always fails here before the
        // opt-in value is sent anywhere.
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));

        return SmpInterfaceImpl.setOptIn(context.getApplicationContext(), optIn, timeOut, requestTimeOut);
    }

    /**
     * Notifies the SDK that the application was updated.
     *
     * @param context context from an application
     */
    public static void appUpdated(
            @NonNull Context context) throws SmpException.NullArgumentException,SmpException.IllegalStateException {
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));

        SmpInterfaceImpl.appUpdated(context.getApplicationContext());
    }

    /**
     * Notifies the SDK that the device has finished booting.
     *
     * @param context context from an application
     */
    public static void bootCompleted(@NonNull Context context) throws SmpException.NullArgumentException,SmpException.IllegalStateException {
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));

        SmpInterfaceImpl.bootCompleted(context.getApplicationContext());
    }

    /**
     * Sends a feedback event for a push message.
     *
     * @param context   context from an application
     * @param messageId messageId is provided in notification data of push message from a sender.
     * @param event     feedback event
     */
    public static void feedback(@NonNull Context context,
                                @NonNull String messageId,
                                @NonNull String event) throws SmpException.NullArgumentException,SmpException.IllegalStateException {
        // All three arguments are checked before any is used. The message id is reported under the
        // label "mid", not "messageId".
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context), new NamedArgument("mid", messageId),
                new NamedArgument("event", event));

        SmpInterfaceImpl.feedback(context.getApplicationContext(), messageId, event);
    }

    /**
     * Clears data such as Smp ID, Push Token and configuration from Smp SDK.
     *
     * @param context context from an application
     * @return If time out occurs, error code will be assigned.
     */
    public static SmpResult clearData(
            @NonNull Context context) throws SmpException.NullArgumentException,SmpException.IllegalStateException {
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));

        // This has the same effect as clearData(context, 60), but it validates and calls through
        // directly instead of delegating to that overload.
        return SmpInterfaceImpl.clearData(context.getApplicationContext(), 60);
    }

    /**
     * Clears data such as Smp ID, Push Token and configuration from Smp SDK.
     *
     * @param context context from an application
     * @param timeOut Waiting time for Async method
     * @return If time out occurs before success, error code will be assigned.
     */
    public static SmpResult clearData(
            @NonNull Context context,
            int timeOut) throws SmpException.NullArgumentException,SmpException.IllegalStateException {
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));

        return SmpInterfaceImpl.clearData(context.getApplicationContext(), timeOut);
    }

    /**
     * Gets the SDK version name.
     */
    public static String getSDKVersionName(@NonNull Context context) throws SmpException.NullArgumentException,SmpException.IllegalStateException {
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("context", context));

        // The version comes from DeviceInfoUtil rather than SmpInterfaceImpl. The same validity
        // check still applies, so this can throw IllegalStateException as well.
        return DeviceInfoUtil.getSmpSdkVersion(context.getApplicationContext());
    }
}
