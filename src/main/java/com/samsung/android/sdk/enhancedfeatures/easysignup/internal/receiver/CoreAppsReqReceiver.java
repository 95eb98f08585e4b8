/*
 * Handles broadcasts from the coreapps package: deauthentication results, and requests to switch
 * the service on or off. Each broadcast must pass two checks first: the package is installed, and
 * one of its signatures equals an entry in SIGNATURES. Otherwise it is dropped. Once the SDK and
 * account instances are obtained, the action chooses the branch. Deauth wipes the stored account,
 * informs the auth listener and notifies deregistration. The on and off branches call the account
 * API only when the state must change. If the state already matches, they broadcast success back
 * to coreapps at once, and if the API call fails they broadcast a failure.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.EnhancedAccount;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.EnhancedAccountEx;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountAuthListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.listener.EnhancedAccountServiceListener;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountDeAuthResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountResponseInfo;
import com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response.EnhancedAccountServiceResponse;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.db.AccountDBMgr;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.BroadcasterToCoreapps;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonFeature;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;

public class CoreAppsReqReceiver extends BroadcastReceiver {

    private static final String TAG = CoreAppsReqReceiver.class.getSimpleName();

    /**
     * Holds the receiver's context so the asynchronous error callbacks below can broadcast results
     * after onReceive has returned. It is set only after the package checks pass.
     */
    private Context mContext;

    /* Release signature of coreApps (the platform test key is not trusted: its private key is public) */
    private static final Signature[] SIGNATURES = new Signature[]{
            new Signature("308204d4308203bca003020102020900d20995a79c0daad6300d06092a864886f70d01010505003081a2310b3009060355040613024b52311430120603550408130b536f757468204b6f726561311330110603550407130a5375776f6e2043697479311c301a060355040a131353616d73756e6720436f72706f726174696f6e310c300a060355040b1303444d43311530130603550403130c53616d73756e6720436572743125302306092a864886f70d0109011616616e64726f69642e6f734073616d73756e672e636f6d301e170d3131303632323132323531325a170d3338313130373132323531325a3081a2310b3009060355040613024b52311430120603550408130b536f757468204b6f726561311330110603550407130a5375776f6e2043697479311c301a060355040a131353616d73756e6720436f72706f726174696f6e310c300a060355040b1303444d43311530130603550403130c53616d73756e6720436572743125302306092a864886f70d0109011616616e64726f69642e6f734073616d73756e672e636f6d30820120300d06092a864886f70d01010105000382010d00308201080282010100c986384a3e1f2fb206670e78ef232215c0d26f45a22728db99a44da11c35ac33a71fe071c4a2d6825a9b4c88b333ed96f3c5e6c666d60f3ee94c490885abcf8dc660f707aabc77ead3e2d0d8aee8108c15cd260f2e85042c28d2f292daa3c6da0c7bf2391db7841aade8fdf0c9d0defcf77124e6d2de0a9e0d2da746c3670e4ffcdc85b701bb4744861b96ff7311da3603c5a10336e55ffa34b4353eedc85f51015e1518c67e309e39f87639ff178107f109cd18411a6077f26964b6e63f8a70b9619db04306a323c1a1d23af867e19f14f570ffe573d0e3a0c2b30632aaec3173380994be1e341e3a90bd2e4b615481f46db39ea83816448ec35feb1735c1f3020103a382010b30820107301d0603551d0e04160414932c3af70b627a0c7610b5a0e7427d6cfaea3f1e3081d70603551d230481cf3081cc8014932c3af70b627a0c7610b5a0e7427d6cfaea3f1ea181a8a481a53081a2310b3009060355040613024b52311430120603550408130b536f757468204b6f726561311330110603550407130a5375776f6e2043697479311c301a060355040a131353616d73756e6720436f72706f726174696f6e310c300a060355040b1303444d43311530130603550403130c53616d73756e6720436572743125302306092a864886f70d0109011616616e64726f69642e6f734073616d73756e672e636f6d820900d20995a79c0daad6300c0603551d13040530030101ff300d06092a864886f70d01010505000382010100329601fe40e036a4a86cc5d49dd8c1b5415998e72637538b0d430369ac51530f63aace8c019a1a66616a2f1bb2c5fabd6f313261f380e3471623f053d9e3c53f5fd6d1965d7b000e4dc244c1b27e2fe9a323ff077f52c4675e86247aa801187137e30c9bbf01c567a4299db4bf0b25b7d7107a7b81ee102f72ff47950164e26752e114c42f8b9d2a42e7308897ec640ea1924ed13abbe9d120912b62f4926493a86db94c0b46f44c6161d58c2f648164890c512dfb28d42c855bf470dbee2dab6960cad04e81f71525ded46cdd0f359f99c460db9f007d96ce83b4b218ac2d82c48f12608d469733f05a3375594669ccbf8a495544d6c5701e9369c08c810158")
    };

    @Override
    public void onReceive(Context ctx, Intent intent) {
        ELog.i(TAG, "CoreAppsReqReceiver onReceive");
        // Both checks must pass. The install check runs first, so a missing package short-circuits
        // before the signature lookup.
        if (!(CommonFeature.coreAppsInstalled(ctx) && coreAppsSignatureMatch(ctx))) {
            ELog.e(TAG, "onReceive. CoreApps is not installed on this device.");
            return;
        }

        mContext = ctx;

        if (intent == null || intent.getAction() == null) {
            ELog.e("intent is null or intent.getAction() is null", TAG);
            return;
        }

        // A null SDK instance or account drops the broadcast without any result being sent back.
        EnhancedFeatures enhancedFeatures = EnhancedFeatures.getInstance(ctx.getApplicationContext());
        if (enhancedFeatures != null) {

            EnhancedAccount enhancedAccount = EnhancedAccount.getInstance(enhancedFeatures);

            if (enhancedAccount == null) {
                ELog.e("enhanced account was null.", TAG);
                return;
            }

            // An action matching none of the three branches below is ignored.
            String action = intent.getAction();
            ELog.i("CoreAppsReqReceiver action : " + action, TAG);
            ELog.d("Device id: " + CommonPref.getDeviceId(), TAG);
            if ("com.samsung.android.coreapps.easysignup.ACTION_DEAUTH_RESULT".equals(action)) {

                // Local auth data is cleared before the listener hears of the deauth, so the
                // listener already sees the account removed.
                removeAuthData();
                EnhancedAccountAuthListener listener = enhancedAccount.getAuthListener();
                if (listener != null) {
                    listener.onDeAuth(new EnhancedAccountDeAuthResponse());
                }
                // Notify deregister
                enhancedFeatures.notifyDeregister();

            } else if ("com.samsung.android.coreapps.easysignup.ACTION_REQ_SERVICE_ON".equals(action)) {

                // The enable call is made only when the service is off. When it is already on,
                // success goes straight back to coreapps without calling the account API.
                if (!enhancedAccount.isServiceEnable()) {
                    enhancedAccount.enableService(new EnhancedAccountListener() {
                        @Override
                        public void onSuccess(EnhancedAccountResponseInfo info) {
                            EnhancedAccountServiceListener listener = EnhancedAccountEx.getInstance().getServiceListener();
                            if (listener != null) {
                                EnhancedAccountServiceResponse response = new EnhancedAccountServiceResponse(true);
                                listener.onServiceStatus(response);
                            }
                        }

                        @Override
                        public void onError(EnhancedAccountErrorResponse reason) {
                            // The failure is broadcast to coreapps through the stored context,
                            // since this callback has no context of its own.
                            BroadcasterToCoreapps.sendBroadcastServiceOnResult(mContext, false);
                        }
                    });
                } else {
                    BroadcasterToCoreapps.sendBroadcastServiceOnResult(ctx, true);
                }

            } else if ("com.samsung.android.coreapps.easysignup.ACTION_REQ_SERVICE_OFF".equals(action)) {

                // Mirrors the on branch: disable only when the service is on, otherwise report
                // success to coreapps at once.
                if (enhancedAccount.isServiceEnable()) {
                    enhancedAccount.disableService(new EnhancedAccountListener() {
                        @Override
                        public void onSuccess(EnhancedAccountResponseInfo info) {
                            EnhancedAccountServiceListener listener = EnhancedAccountEx.getInstance().getServiceListener();
                            if (listener != null) {
                                // false marks the service as now off.
                                EnhancedAccountServiceResponse response = new EnhancedAccountServiceResponse(false);
                                listener.onServiceStatus(response);
                            }
                        }

                        @Override
                        public void onError(EnhancedAccountErrorResponse reason) {
                            BroadcasterToCoreapps.sendBroadcastServiceOffResult(mContext, false);
                        }
                    });
                } else {
                    BroadcasterToCoreapps.sendBroadcastServiceOffResult(ctx, true);
                }

            }
        }
    }

    private void removeAuthData() {
        AccountDBMgr.removeAccount(null);
    }

    /**
     * Compares each signature of the installed coreapps package with each entry in SIGNATURES
     * using Signature.equals, which compares the raw signature bytes; one match is enough. A
     * missing package is logged and yields false, as does a null package manager or signature
     * array.
     */
    private boolean coreAppsSignatureMatch(Context context) {
        boolean signatureMatch = false;

        try {
            PackageInfo packageInfo = null;
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // GET_SIGNATURES makes packageInfo.signatures hold the package's signing
                // certificates.
                packageInfo = packageManager.getPackageInfo("com.samsung.android.coreapps", PackageManager.GET_SIGNATURES);
            }
            if (packageInfo != null && packageInfo.signatures != null) {
                for (Signature signature : packageInfo.signatures) {
                    for (int i = 0; i < SIGNATURES.length; i++) {
                        if (SIGNATURES[i].equals(signature)) {
                            signatureMatch = true;
                            // break leaves only the inner loop. The outer loop keeps scanning,
                            // which cannot turn a true result back to false.
                            break;
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            ELog.i("Can't find coreapps package " + nameNotFoundException.getMessage(), TAG);
        }

        return signatureMatch;
    }
}
