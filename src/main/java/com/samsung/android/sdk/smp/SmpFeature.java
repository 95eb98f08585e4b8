package com.samsung.android.sdk.smp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.samsung.android.sdk.smp.common.util.ApiValidationCheckUtil;
import com.samsung.android.sdk.smp.interfaceimpl.SmpInterfaceImpl;
import com.samsung.android.sdk.smp.push.FcmInterface;

import com.samsung.android.sdk.smp.common.util.NamedArgument;

import com.google.android.gms.tasks.Task;

/**
 * Provides methods using Feature in configuration file.
 *
 */
public class SmpFeature {

    /**
     * Initialize the library.<br/>
     * You can initialize the library manually by calling this method instead of using metadata defined in configuration file.
     *
     * @param context      Application context
     * @param smpAppId     Smp App Id from SMP portal
     * @param pushMode     Push mode for releasing push to Hong Kong and Macao
     * @throws SmpException.IllegalStateException if New Push API feature is not enabled.<br/>
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     * @see SmpConstants.PushModeForHkAndMo
     */
    public static void init(@NonNull Context context, @NonNull String smpAppId, @NonNull SmpConstants.PushModeForHkAndMo pushMode) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // All three arguments must be non-null, and they are checked before
        // getApplicationContext() is called.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context),
                new NamedArgument("appId", smpAppId),
                new NamedArgument("pushMode", pushMode));

        // A fresh default SmpInitOptions is supplied, so this behaves like the four-argument form
        // with default options.
        SmpInterfaceImpl.init(context.getApplicationContext(), smpAppId, pushMode, new SmpInitOptions());
    }

    /**
     * Initialize the library.<br/>
     * You can initialize the library manually by calling this method instead of using metadata defined in configuration file.
     *
     * @param context      Application context
     * @param smpAppId     Smp App Id from SMP portal
     * @param pushMode     Push mode for releasing push to Hong Kong and Macao
     * @param smpInitOptions   Smp initialization options
     * @throws SmpException.IllegalStateException if New Push API feature is not enabled.<br/>
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     */
    public static void init(@NonNull Context context, @NonNull String smpAppId, @NonNull SmpConstants.PushModeForHkAndMo pushMode, @NonNull SmpInitOptions smpInitOptions) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // The options object is checked too, since this overload forwards it unchanged.
        ApiValidationCheckUtil.checkSmpApiValidity(
                new NamedArgument("context", context),
                new NamedArgument("appId", smpAppId),
                new NamedArgument("pushMode", pushMode),
                new NamedArgument("smpInitOptions", smpInitOptions));

        SmpInterfaceImpl.init(context.getApplicationContext(), smpAppId, pushMode, smpInitOptions);
    }

    /**
     * This method triggers to subscribe a specific FCM topic name to get targeted topic messages.<br/>
     * <br/>
     * The sample code for using topic is the following.
     * <pre>
     * public class MyActivity extends Activity {
     *   public void onCreate(Bundle savedInstanceState) {
     *     super.onCreate(savedInstanceState);
     *     setContentView(R.layout.my_activity);
     *     // Subscribe a topic name "Car"
     *     SmpFeature.subscribeToFcmTopic("Car").addOnCompleteListener(myOnCompleteListener);
     *   }
     * }
     * </pre>
     *
     * @param topicName FCM topic name
     * @return Firebase FCM task
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     * @throws SmpException.IllegalStateException if Smp is disabled<br/>
     * @see #unsubscribeToFcmTopic(String)
     */
    public static Task<Void> subscribeToFcmTopic(@NonNull String topicName) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // Only null is rejected here; the topic name is passed to FcmInterface as given.
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("topic", topicName));
        // The returned task reports completion; callers attach listeners as in the sample above.
        return FcmInterface.subscribeToFcmTopic(topicName);
    }

    /**
     * This method triggers to unsubscribe a specific FCM topic name.<br/>
     * <br/>
     * The sample code for using topic is the following.
     * <pre>
     * public class MyActivity extends Activity {
     *   public void onCreate(Bundle savedInstanceState) {
     *     super.onCreate(savedInstanceState);
     *     setContentView(R.layout.my_activity);
     *     // Unsubscribe a topic name "Car"
     *     SmpFeature.unsubscribeToFcmTopic("Car").addOnCompleteListener(myOnCompleteListener);
     *   }
     * }
     * </pre>
     *
     * @param topicName FCM topic name
     * @return Firebase FCM task
     * @throws SmpException.NullArgumentException for any null values passed to the method call
     * @throws SmpException.IllegalStateException if Smp is disabled<br/>
     * @see #subscribeToFcmTopic(String)
     */
    public static Task<Void> unsubscribeToFcmTopic(@NonNull String topicName) throws SmpException.NullArgumentException, SmpException.IllegalStateException {
        // Same check as subscribeToFcmTopic; only a null topic is rejected.
        ApiValidationCheckUtil.checkSmpApiValidity(new NamedArgument("topic", topicName));
        return FcmInterface.unsubscribeToFcmTopic(topicName);
    }
}
