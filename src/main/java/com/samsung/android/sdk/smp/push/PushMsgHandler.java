/*
 * Handles incoming SPP and FCM messages, sorting each into an SMP message or a general app
 * message. Both entry points first require a supported country code, then normalize the request id
 * and route the message. SMP payloads go through handleSmpMessage, which checks state, parses the
 * JSON type and dispatches to GDPR or marketing handling. General messages reach the app only on
 * the registered push type; otherwise they are acked with EACK001.
 */
package com.samsung.android.sdk.smp.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.common.preference.PrefManager;
import com.samsung.android.sdk.smp.common.util.DeviceInfoUtil;
import com.samsung.android.sdk.smp.common.util.SmpLog;
import com.samsung.android.sdk.smp.gdpr.GDPRManager;
import com.samsung.android.sdk.smp.marketing.MarketingManager;
import com.samsung.android.sdk.smp.push.ack.AckManager;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PushMsgHandler {

    private static final String TAG = PushMsgHandler.class.getSimpleName();

    private static final String SMP_MSG_KEY = "ppmt";
    private static final String MSG_TYPE = "type";
    private static final String FCM_REQUESTID = "smp-requestID";

    public interface MsgType {
        String MARKETING = "marketing";
        String PASSIVE = "passive";
        String SYSTEM_GDPR = "system_gdpr";
        String TEST = "test";
    }

    /**
     * Callbacks into the host app. isMarketingDisplayEnabledImpl can veto display, and
     * marketingMessageReceivedImpl runs for each parsed marketing, passive or test message whether
     * it was displayed or not.
     */
    public interface ISmpPushInterface {
        void generalMessageReceivedImpl();

        boolean isMarketingDisplayEnabledImpl(String extra);
        void marketingMessageReceivedImpl(String marketingMsg, String extra);
    }

    private static final String ERROR_CODE_INVALID_PUSHTYPE = "EACK001";

    /**
     * If the id starts with smp-, then letters or digits, '-', then digits, only that prefix is
     * kept: smp-ab12-345xyz gives smp-ab12-345. Otherwise an spp id is cut at its last '@', so
     * 77@a@b gives 77@a. Null or empty gives null, which later suppresses the ack.
     */
    private String getRequestId(String pushType, String messageReqId) {
        if(TextUtils.isEmpty(messageReqId)) return null;

        Pattern pattern = Pattern.compile("^(smp)-[a-zA-Z0-9]*-[0-9]*");
        Matcher matcher = pattern.matcher(messageReqId);
        if(matcher.find()) {
            return messageReqId.substring(0, matcher.end());
        }

        // for spp, drop everything from the last '@' on
        if("spp".equals(pushType) && messageReqId.contains("@")) {
            return messageReqId.substring(0, messageReqId.lastIndexOf('@'));
        }

        return messageReqId;
    }

    /**
     * An ack needs a request id and a completed registration. It is saved first, then a send task
     * is dispatched. errCode and errMsg are null for normal deliveries.
     */
    private void sendMessageAck(Context context, String type, String reqId, String errCode, String errMsg) {
        if(TextUtils.isEmpty(reqId)) {
            SmpLog.hi(TAG, "reqId is empty. do not send ack");
            return;
        }

        SmpLog.i(TAG, "message received [reqId:" + reqId + "]");
        if(!PushHelper.isPushRegComplete(context)) {
            SmpLog.hi(TAG, "message received but push registration is not done");
            return;
        }

        AckManager.saveAck(context, reqId, type, errCode, errMsg);
        AckManager.dispatchSendAckTask(context);
    }

    /**
     * An exception from the app callback is logged and treated as display enabled, so it does not
     * suppress display.
     */
    private boolean isDisplayDisabledByApp(ISmpPushInterface pushInterface, String extra) {
        boolean isMarketingDisplayEnabledImpl;

        try {
            isMarketingDisplayEnabledImpl = pushInterface.isMarketingDisplayEnabledImpl(extra);
        }
        catch(Exception e) {
            SmpLog.he(TAG, "Error while handling isMarketingDisplayEnabledImpl. " + e.toString());
            return false;
        }

        return !isMarketingDisplayEnabledImpl;
    }

    /**
     * The return value tells the caller whether to send an ack. Only the system_gdpr branch
     * returns true; every other path returns false, including handled marketing messages.
     * parseExtra picks the SPP marketing handler when true and the FCM one with notification
     * importance when false.
     */
    private boolean handleSmpMessage(Context context, String appData, int notificationImportance,
                                     ISmpPushInterface pushInterface, boolean parseExtra) {
        if(PrefManager.getInstance(context).isSmpDeactivated()) {
            SmpLog.hi(TAG, "message received but deactivated");
            return false;
        }

        if(!PushHelper.isPushRegComplete(context)) {
            SmpLog.hi(TAG, "message received but push registration is not done");
            return false;
        }

        if(DeviceInfoUtil.hasSppForceActivationFeature()) {
            SmpLog.hi(TAG, "message received but not supported : spp force activation feature");
            return false;
        }

        SmpLog.i(TAG, appData);

        try {
            JSONObject obj = new JSONObject(appData);

            boolean needToSendAck = false;
            // getString throws when type is missing; the outer catch logs this as an invalid
            // message.
            String type = obj.getString(MSG_TYPE);
            switch(type) {
                case MsgType.TEST:
                case MsgType.PASSIVE:
                case MsgType.MARKETING:
                    needToSendAck = true;
                    break;
                case MsgType.SYSTEM_GDPR:
                    GDPRManager.handleGDPRMessage(context, obj);
                    return true;
                default:
                    SmpLog.e(TAG, "Invalid message. wrong type : " + type);
                    return false;
            }

            if(needToSendAck) {
                // A missing extra stays null, and the same value goes to both app callbacks.
                String extra =  obj.optString("extra", null);

                // An app veto wins first, then a device that supports only general push. Otherwise
                // the message goes to the SPP or FCM marketing handler.
                if(isDisplayDisabledByApp(pushInterface, extra)) {
                    SmpLog.hi(TAG, "display : disabled");
                } else if(DeviceInfoUtil.isOnlySupportGeneralPush(context)) {
                    SmpLog.he(TAG, "failed. device does not support");
                } else {
                    if(parseExtra) {
                        MarketingManager.handleSppMessage(context, appData);
                    } else {
                        MarketingManager.handleFcmMessage(context, appData, notificationImportance);
                    }
                }

                // Runs even when display was vetoed or unsupported. Its exception is caught here,
                // so it never reaches the outer catch.
                try {
                    pushInterface.marketingMessageReceivedImpl(appData, extra);
                } catch(Exception ex) {
                    SmpLog.e(TAG, "Error while handling marketingMessageReceivedImpl. " + ex.toString());
                }
            }

        } catch (Exception e) {
            SmpLog.e(TAG, "Invalid message. " + e.toString());
            return false;
        }

        return false;
    }

    public void handleSPPMessage(Context context, Bundle data, ISmpPushInterface pushInterface) {
        if(!DeviceInfoUtil.isSupportCountryCode()) {
            SmpLog.he(TAG, "The current country code is not supported on this sdk. should check the sdk that you are importing.");
            return;
        }

        String errCode = null;
        String reqId, preSignal;
        // A null bundle yields a null request id and no SMP signal, so it is treated as a general
        // message.
        if (data == null) {
            reqId = getRequestId("spp", null);
            preSignal = null;
        } else {
            reqId = getRequestId("spp", data.getString("notificationId"));
            preSignal = data.getString("msg");
        }
        String ackMsg = null;

        boolean sendAck = false;

        // A msg field equal to SMP_MSG_KEY marks an SMP message, whose JSON is in appData.
        if(SMP_MSG_KEY.equals(preSignal)) {
            SmpLog.hi(TAG, "message received : smp");
            sendAck = handleSmpMessage(context, data.getString("appData"), 0, pushInterface, true);

        } else {
            SmpLog.hi(TAG, "message received : general");

            String curType = PrefManager.getInstance(context).getPushType();
            // A general message reaches the app only when spp is registered; otherwise it is
            // withheld and acked with EACK001 and spp as the message.
            if("spp".equals(curType)) {
                sendAck = true;
                pushInterface.generalMessageReceivedImpl();
            } else {
                SmpLog.hi(TAG, "message received but type mismatched. type : " + curType);
                SmpLog.e(TAG, "error : " + reqId + " will not be delivered");

                errCode = ERROR_CODE_INVALID_PUSHTYPE;
                ackMsg = "spp";
                sendAck = true;
            }
        }

        if(sendAck) {
            sendMessageAck(context, "spp", reqId, errCode, ackMsg);
        }

    }

    public void handleFcmMessage(Context context, Map<String, String> messageMap, int notificationImportance,
                                 ISmpPushInterface pushInterface) {
        if(!DeviceInfoUtil.isSupportCountryCode()) {
            SmpLog.he(TAG, "The current country code is not supported on this sdk. should check the sdk that you are importing.");
            return;
        }

        String errCode = null;

        String reqId;
        String payload;

        if(messageMap == null) {
            payload = null;
            reqId = getRequestId("fcm", null);
        } else {
            // For FCM, the value under SMP_MSG_KEY is itself the SMP payload, and the request id
            // comes from smp-requestID.
            payload = messageMap.get(SMP_MSG_KEY);
            reqId = getRequestId("fcm", messageMap.get(FCM_REQUESTID));
        }

        String ackMsg = null;
        boolean sendAck = false;

        if(payload != null) {
            SmpLog.hi(TAG, "message received : smp");
            sendAck = handleSmpMessage(context, payload, notificationImportance, pushInterface, false);

        } else {
            SmpLog.hi(TAG, "message received : general");

            String curType = PrefManager.getInstance(context).getPushType();

            // Same rule as for SPP: the message reaches the app only when fcm is registered;
            // otherwise it gets an EACK001 ack carrying fcm.
            if("fcm".equals(curType)) {
                sendAck = true;
                pushInterface.generalMessageReceivedImpl();
            } else {
                SmpLog.hi(TAG, "message received but type mismatched. type : " + curType);
                SmpLog.e(TAG, "error : " + reqId + " will not be delivered");

                errCode = ERROR_CODE_INVALID_PUSHTYPE;
                ackMsg = "fcm";
                sendAck = true;
            }
        }

        if(sendAck) {
            sendMessageAck(context, "fcm", reqId, errCode, ackMsg);
        }
    }
}
