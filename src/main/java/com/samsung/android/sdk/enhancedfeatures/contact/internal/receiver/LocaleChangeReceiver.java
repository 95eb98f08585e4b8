/*
 * Sends the device's new default locale to the profile service as a single "lang" presence entry
 * whenever the system locale changes. It does this only when the SDK instance exists and the user
 * is signed in. The outcome only goes to the log through a listener field that all calls on this
 * receiver share.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.internal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.EnhancedProfile;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.SetPresenceListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.Presence;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileBaseResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.util.CLog;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;

import java.util.ArrayList;
import java.util.Locale;

public class LocaleChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "LocaleChangeReceiver";
    private static final String ACTION_LOCALE_CHANGE = "android.intent.action.LOCALE_CHANGED";
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast delivered to this receiver is ignored.
        if (intent != null && intent.getAction().equals(ACTION_LOCALE_CHANGE)) {
            //locale 정보가 변경될 경우 실행
            EnhancedFeatures enhancedFeatures = EnhancedFeatures.getInstance(context.getApplicationContext());
            // Without an SDK instance or sign-in, the broadcast is dropped and the locale is not
            // sent later.
            if (enhancedFeatures != null && EasySignUpInterface.isAuth(context.getApplicationContext())) {
                ArrayList<Presence> presenceList = new ArrayList<>();
                Presence p = new Presence();
                p.id = "lang";
                // Locale.toString joins language and country with an underscore, so a Korean
                // locale in Korea is sent as "ko_KR".
                p.val = Locale.getDefault().toString();
                presenceList.add(p);
                EnhancedProfile enhancedProfile = EnhancedProfile.getInstance(enhancedFeatures);
                if (enhancedProfile != null) {
                    // The result reaches presenceListener, not this method.
                    enhancedProfile.setPresence(presenceList, presenceListener);
                }
            }
        }
    }

    SetPresenceListener presenceListener = new SetPresenceListener() {

        @Override
        public void onError(ProfileErrorResponse error) {
            // The failure is only logged under TAG, and the locale update is not retried.
            CLog.e("Error Code = " + error.getErrorCode() + "Error Message = "
                    + error.getErrorMessage(), TAG);
        }

        @Override
        public void onSuccess(ProfileBaseResponse response) {
            CLog.i("Set Locale change Success", TAG);
        }
    };

}
