package com.samsung.android.samsungpass.common.account;

import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;

/**
 * The signed-in Samsung account as the older screens show it.
 */
public final class AccountInfo {
    private AccountInfo() {
    }

    /** The account's sign-in id (its e-mail address or phone number); empty when none is signed in. */
    public static String getDisplayName() {
        SignedSamsungAccount account = SamsungAccountManager.getInstance().getStoredSamsungAccount();
        return account == null || account.getLoginId() == null ? "" : account.getLoginId();
    }

    /** The app's name as the device shows it. */
    public static String getAppName() {
        return FeaturedString.getAppName();
    }

    /** The hint that a second back press closes the screen. */
    public static String getBackPressMessage() {
        return FeaturedString.getTwiceBackKeyGuide();
    }
}
