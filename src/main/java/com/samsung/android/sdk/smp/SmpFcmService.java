package com.samsung.android.sdk.smp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.samsung.android.sdk.smp.common.preference.PrefManager;
import com.samsung.android.sdk.smp.common.util.BroadcastUtil;
import com.samsung.android.sdk.smp.common.util.DeviceInfoUtil;
import com.samsung.android.sdk.smp.common.util.SmpLog;
import com.samsung.android.sdk.smp.data.DataManager;
import com.samsung.android.sdk.smp.push.PushMsgHandler;

import java.util.Map;

/**
 * <p>
 * This class provides an interface for implementing callback methods used to get Firebase Cloud Messaging messages.
 * This callback methods will be triggered when a new message comes from FCM server.
 * </p>
 * <p>
 * To get the callbacks, Developers should extend this class, override the callback methods and declare it in your application's AndroidManifest.xml file as follows.
 * </p>
 * <pre>
 * &lt;service android:name=".app.MyFcmService"&gt;
 *   &lt;intent-filter&gt;
 *     &lt;action android:name="com.google.firebase.MESSAGING_EVENT" /&gt;
 *   &lt;/intent-filter&gt;
 * &lt;/service&gt;
 * </pre>
 * <br/>
 * The sample code for handling push message is the following.
 * <br/>
 * <pre>
 * public class MyFcmService extends SmpFcmService {
 * <p>
 *     public void messageReceived(@NonNull RemoteMessage remoteMessage) {
 *         Log.i("MyFcmService", "New message arrived.");
 *         if (remoteMessage.getData() != null) {
 *             Log.i("MyFcmService", "data size : " + remoteMessage.getData().size());
 *         }
 *     }
 * }
 * </pre>
 */
public abstract class SmpFcmService extends FirebaseMessagingService {
    private static final String TAG = "SmpFcmService";

    /**
     * Stores the refreshed FCM token and broadcasts the change when FCM is the active push type.
     *
     * @see FirebaseMessagingService#onNewToken(String)
     */
    @Override
    public final void onNewToken(String token) {
        // Checked first, so on an unsupported country code nothing is stored and nothing is
        // broadcast.
        if (!DeviceInfoUtil.isSupportCountryCode()) {
            SmpLog.he(TAG, "The current country code is not supported on this sdk. should check the sdk that you are importing.");
            return;
        }
        final Context context = getApplicationContext();
        PrefManager pref = PrefManager.getInstance(context);

        // A deactivated SDK ignores token refreshes, so the stored token stays as it was.
        if (pref.isSmpDeactivated()) {
            SmpLog.hi(TAG, "token refreshed. smp is deactivated. do nothing");
            return;
        }

        String pushType = pref.getPushType();

        // The token is kept only when FCM is the configured push type. With "spp" or no stored
        // type, the new FCM token is dropped. Calling equals on the constant also covers a null
        // pushType.
        if (!SmpConstants.PUSH_TYPE_FCM.equals(pushType)) {
            SmpLog.hi(TAG, "token refreshed but push type is " + pushType + ". skip this");
            return;
        }

        SmpLog.hi(TAG, "token refreshed");
        // Saved before the upload trigger and the broadcast below.
        pref.setPushToken(token);

        // Before the initial upload is done, no upload is triggered here; the token is only saved
        // and broadcast.
        if (DataManager.isInitialUploadDone(context)) {
            // The fail count is reset to 0 so that the upload for the new token starts from a
            // fresh count.
            pref.setUploadFailCount(0);
            DataManager.triggerUploadClientsNow(context, false);
        }

        // Sent whether or not an upload was triggered above.
        BroadcastUtil.broadcastTokenChanged(context, SmpConstants.PUSH_TYPE_FCM, token);
    }

    /**
     * This is a callback method to get FCM messages.<br/>
     * Developers should implement this method to handle received FCM messages.
     *
     * @param remoteMessage FCM data from the received message
     * @see com.google.firebase.messaging.FirebaseMessagingService#onMessageReceived(RemoteMessage)
     * @see RemoteMessage
     */
    public abstract void messageReceived(@NonNull RemoteMessage remoteMessage);

    /**
     * <span style="background:#eeeeee">Deprecated</span>
     * <br/>
     * <br/>This callback method is triggered just before display the marketing message. <br/>
     * Implement this method to have a chance to check if current situation is appropriate for displaying marketing message.<br/>
     * If the situation is not proper to show marketing message, this method should return <code>false</code>.<br/>
     *
     * @param marketingID Marketing ID
     * @return <code>true</code> if possible to display marketing message, otherwise <code>false</code>.
     * @see #marketingMessageReceived(String, String)
     */
    @Deprecated
    public boolean isMarketingDisplayEnabled(String marketingID) {
        // Default true: a marketing message may be shown unless a subclass overrides this.
        return true;
    }

    /**
     * This is a callback method to notify when the marketing is shown.<br/>
     * Implement this method to be notified when a marketing message is shown.
     *
     * @param marketingID  Marketing ID
     * @param activityName Activity name on which the marketing is displayed
     * @see #isMarketingDisplayEnabled(String)
     */
    public void marketingMessageReceived(String marketingID, String activityName) {
    }

    /**
     * Final, so subclasses receive messages only through messageReceived and the marketing
     * callbacks, and PushMsgHandler decides which one runs.
     */
    @Override
    public final void onMessageReceived(@NonNull RemoteMessage remoteMessage){
        // The results of y() and S() are passed unchanged to the handler as data and msgPriority.
        final Map<String, String> data = remoteMessage.getData();
        final int msgPriority = remoteMessage.getPriority();
        // A new handler is created per message; this class keeps no handler state between
        // messages.
        final PushMsgHandler pushMsgHandler = new PushMsgHandler();
        // The anonymous interface routes the handler's callbacks back to this instance's
        // overridable methods.
        pushMsgHandler.handleFcmMessage(getApplicationContext(), data, msgPriority, new PushMsgHandler.ISmpPushInterface() {
            @Override
            public void generalMessageReceivedImpl() {
                // The subclass gets the original RemoteMessage, not the extracted map.
                SmpFcmService.this.messageReceived(remoteMessage);
            }

            @Override
            public boolean isMarketingDisplayEnabledImpl(final String marketingId) {
                // The deprecated hook is still consulted through this path.
                return SmpFcmService.this.isMarketingDisplayEnabled(marketingId);
            }

            @Override
            public void marketingMessageReceivedImpl(final String marketingId, final String activityName) {
                SmpFcmService.this.marketingMessageReceived(marketingId, activityName);
            }
        });
    }
}
