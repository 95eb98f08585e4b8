package eg;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/** The device's Samsung account, as Smart Switch backup reads its sync setting. */
public final class SamsungAccount {

    private SamsungAccount() {
    }

    /** The first account of the Samsung account type, or null when none is signed in. */
    public static Account getAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.osp.app.signin");
        return accounts.length > 0 ? accounts[0] : null;
    }
}
