/*
 * Chooses SPP or FCM from the device region and the HK/MO init option, then registers, switches or
 * validates accordingly. register takes the type from getRegisterPushType and hands off to
 * SppInterface or FcmInterface. In FCM primary mode in HK or MO, each failed registration toggles
 * the next type stored in PrefManager, and a success for a type other than the registered one is
 * rejected.
 */
package com.samsung.android.sdk.smp.push;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.SmpConstants.PushModeForHkAndMo;
import com.samsung.android.sdk.smp.common.preference.InitOptionsHolder;
import com.samsung.android.sdk.smp.common.preference.PrefManager;
import com.samsung.android.sdk.smp.common.util.DeviceInfoUtil;
import com.samsung.android.sdk.smp.common.util.SmpLog;

public class PushHelperFeature implements PushHelperFeatureInterface {

    private static final String TAG = PushHelperFeature.class.getSimpleName();

    private static final String ISO_CODE_HK = "HK";
    private static final String ISO_CODE_MO = "MO";
    private static final String ISO_CODE_HKG = "HKG";
    private static final String ISO_CODE_MAC = "MAC";

    /**
     * Compares the country code exactly against four upper-case codes; an empty code counts as
     * outside the region.
     */
    private boolean isHKMO() {
        String isoCode = DeviceInfoUtil.getCountryIsoCode();

        if (TextUtils.isEmpty(isoCode)) {
            SmpLog.w(TAG, "country iso code is empty");
            return false;
        }

        switch (isoCode) {
            case ISO_CODE_HK:
            case ISO_CODE_HKG:
            case ISO_CODE_MO:
            case ISO_CODE_MAC:
                return true;
            default:
                return false;
        }
    }

    private boolean isHKMOAndFcmPrimaryMode(Context context) {
        return isHKMO() &&
                PushModeForHkAndMo.FCM_PRIMARY_MODE.equals(InitOptionsHolder.getInstance().getPushModeForHkAndMo(context));
    }

    /**
     * SPP_ONLY and FCM_ONLY fix the type. Any other mode follows the saved next type, which
     * defaults to fcm. For example, after one fcm failure the saved next type is spp, so the next
     * register call goes to SppInterface.
     */
    private String getRegisterPushTypeforHKMO(Context context) {
        PushModeForHkAndMo mode = InitOptionsHolder.getInstance().getPushModeForHkAndMo(context);
        String type;
        if (PushModeForHkAndMo.SPP_ONLY_MODE.equals(mode)) {
            type = "spp";
        } else if (PushModeForHkAndMo.FCM_ONLY_MODE.equals(mode)){
            type = "fcm";
        } else if ("spp".equals(PrefManager.getInstance(context).getNextPushTypeForFCMPrimaryMode())) {
            type = "spp";
        } else {
            type = "fcm";
        }

        return type;
    }

    /**
     * The order of checks sets precedence: CN or SPP force activation gives spp before any HK or
     * MO mode is considered. Every other device gets fcm.
     */
    private String getRegisterPushType(Context context) {
        String type;
        if(DeviceInfoUtil.isCN()) {
            type = "spp";
        }else if(DeviceInfoUtil.hasSppForceActivationFeature()) {
            type = "spp";
        } else {
            if(isHKMO()) {
                type = getRegisterPushTypeforHKMO(context);
            } else {
                type = "fcm";
            }
        }
        return type;
    }

    private void togglePushTypeForFcmPrimaryMode(Context context, String pushType) {
        // Any type other than fcm, null included, toggles to fcm.
        String nextPushType = "fcm".equals(pushType) ? "spp" : "fcm";

        SmpLog.i(TAG, "toggle next push type : " + nextPushType);
        PrefManager.getInstance(context).setNextPushTypeForFcmPrimaryMode(nextPushType);
    }

    @Override
    public synchronized void register(Context context) {
        if("spp".equals(getRegisterPushType(context))) {
            SppInterface.register(context);
        } else {
            FcmInterface.register(context);
        }
    }

    @Override
    public synchronized void handlePushRegistrationFail(Context context, String type, String errCode, String errMsg) {
        // Outside FCM primary mode in HK or MO, a failure changes nothing here.
        if(isHKMOAndFcmPrimaryMode(context)) {
            togglePushTypeForFcmPrimaryMode(context, type);
        }
    }

    @Override
    public synchronized void handleBootOrUpdateEvent(Context context) {
        return;
    }

    @Override
    public synchronized void initializePushPlatform(Context context) {
        if(needToEnableFcm(context)) {
            FcmInterface.enableFcmAutoInit();
        }
    }

    @Override
    public synchronized void switchPushWhenSppDeactivated(Context context) {
        FcmInterface.switchToFCMIfNot(context);
    }

    /**
     * Returns true only when a switch was started. In HK or MO with FCM primary mode no branch
     * matches, so the current type is kept and false is returned.
     */
    private boolean checkPushTypeAndSwitchPush(Context context) {
        if(DeviceInfoUtil.isCN()) {
            return SppInterface.switchToSPPIfNot(context);
        }

        if(isHKMO()) {
            PushModeForHkAndMo mode = InitOptionsHolder.getInstance().getPushModeForHkAndMo(context);

            if(PushModeForHkAndMo.FCM_ONLY_MODE.equals(mode)) {
                // switch to fcm if current push type is not fcm
                return FcmInterface.switchToFCMIfNot(context);
            } else if(PushModeForHkAndMo.SPP_ONLY_MODE.equals(mode)) {
                // switch to spp if current push type is not spp
                return SppInterface.switchToSPPIfNot(context);
            }

        } else {
            // switch to fcm if current push type is not fcm
            return FcmInterface.switchToFCMIfNot(context);
        }

        return false;
    }

    @Override
    public boolean validateAndSwitchPushPlatform(Context context) {
        synchronized (this) {
            if (!checkPushTypeAndSwitchPush(context)) {
                // When no switch is needed, the existing registration is kept and only its FCM
                // token is refreshed.
                FcmInterface.updatePushTokenIfChanged(context);
                return false;
            }
        }

        return true;
    }

    /**
     * FCM auto init stays off under SPP force activation, in SPP only mode in HK or MO, and on CN
     * devices.
     */
    private boolean needToEnableFcm(Context context) {
        if(DeviceInfoUtil.hasSppForceActivationFeature()) {
            return false;
        }

        PushModeForHkAndMo pushModeForHkAndMo = InitOptionsHolder.getInstance().getPushModeForHkAndMo(context);
        if(isHKMO() && pushModeForHkAndMo == PushModeForHkAndMo.SPP_ONLY_MODE) {
            return false;
        }

        return !DeviceInfoUtil.isCN();
    }

    @Override
    public boolean isValidPushRegistration(Context context, String type, String token) {
        synchronized (this) {
            // In FCM primary mode in HK or MO, once a type is saved, a success for the other type
            // is rejected. For example, with fcm saved, an incoming spp success returns false.
            if(isHKMOAndFcmPrimaryMode(context)) {
                if (PushHelper.isPushRegComplete(context)) {
                    String curType = PrefManager.getInstance(context).getPushType();

                    if (!type.equals(curType)) {
                        SmpLog.hi(TAG, "push registration success but not valid request : " +
                                "already registered to " + curType + ". keep the current");
                        return false;
                    }
                }
            }
        }

        return true;
    }
}
