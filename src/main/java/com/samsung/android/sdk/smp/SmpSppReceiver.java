/*
 * Routes each SPP broadcast by its action. A registration-changed broadcast is split by its status
 * extra into registration success with the new id, deregistration success, or failure. A
 * deactivation broadcast is reported to PushHelper. Any other action, null included, is treated as
 * a push message and passed to the app's messageReceived.
 */
package com.samsung.android.sdk.smp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.smp.common.util.SmpLog;
import com.samsung.android.sdk.smp.push.PushHelper;

/**
 * Receives the broadcasts of the device's SPP push client: the result of a registration, the client
 * being deactivated, and push messages, which go to {@link #messageReceived}.
 */
public abstract class SmpSppReceiver extends BroadcastReceiver {

    /**
     * Uses the simple class name as the log tag, so subclasses still log under SmpSppReceiver.
     */
    private static final String TAG = SmpSppReceiver.class.getSimpleName();

    /**
     * These action, extra and status values must match what the SPP client sends. If one differs,
     * that broadcast falls through to messageReceived.
     */
    static final String ACTION_REGISTRATION_CHANGED = "com.sec.spp.RegistrationChangedAction";
    static final String ACTION_SERVICE_DEACTIVATED = "com.sec.spp.ServiceAbnormallyStoppedAction";
    static final String EXTRA_STATUS = "com.sec.spp.Status";
    static final String EXTRA_REGISTRATION_ID = "RegistrationID";
    static final String EXTRA_ERROR = "Error";
    static final int STATUS_REGISTRATION_SUCCESS = 0;
    static final int STATUS_DEREGISTRATION_SUCCESS = 2;

    public abstract void messageReceived(Context context, Intent intent);

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent gives a null action. Neither equals() check matches null, so a null intent
        // reaches messageReceived still null.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_REGISTRATION_CHANGED.equals(action)) {
            // A missing status extra reads as -1, which matches neither success value and so is
            // reported as a failure.
            int status = intent.getIntExtra(EXTRA_STATUS, -1);
            if (status == STATUS_REGISTRATION_SUCCESS) {
                // The registration id may be null if the extra is absent. It is passed to
                // PushHelper without being checked.
                PushHelper.getInstance().handlePushRegistrationSuccess(context, SmpConstants.PUSH_TYPE_SPP,
                        intent.getStringExtra(EXTRA_REGISTRATION_ID));
            } else if (status == STATUS_DEREGISTRATION_SUCCESS) {
                PushHelper.getInstance().handleSppDeregistrationSuccess(context);
            } else {
                // Every status other than 0 and 2 is reported under "SMP_0004", with the error
                // extra appended to the message. A missing error extra produces "SPP error -1".
                PushHelper.getInstance().handlePushRegistrationFail(context, SmpConstants.PUSH_TYPE_SPP,
                        "SMP_0004", "SPP error " + intent.getIntExtra(EXTRA_ERROR, -1));
            }
        } else if (ACTION_SERVICE_DEACTIVATED.equals(action)) {
            PushHelper.getInstance().handleSppDeactivateEvent(context);
        } else {
            SmpLog.hi(TAG, "spp message received");
            // Subclasses handle the message. The log line is written before their code runs.
            messageReceived(context, intent);
        }
    }
}
